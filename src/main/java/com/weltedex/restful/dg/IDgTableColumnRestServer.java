/*
 * Declares no endpoints of its own beyond what BaseRestServerInterface provides.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

public interface IDgTableColumnRestServer extends BaseRestServerInterface {

}
