/*
 * Declares a REST contract that adds nothing to the inherited base operations.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

public interface IEtlWorkflowRunLogDetailRestServer extends BaseRestServerInterface {
}
