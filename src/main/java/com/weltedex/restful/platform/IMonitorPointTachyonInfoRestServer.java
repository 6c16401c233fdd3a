/*
 * Adds no endpoints, so its whole contract is inherited from the base REST interface.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

public interface IMonitorPointTachyonInfoRestServer extends BaseRestServerInterface {
}
