/*
 * Declares one endpoint, a GET to getCategoryTree that takes no parameters and answers with JSON,
 * alongside whatever BaseRestServerInterface declares.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDgWorkflowRunLogRestServer extends BaseRestServerInterface {
    @GET
    @Path("getCategoryTree")
    @Produces({ MediaType.APPLICATION_JSON })
    String getCategoryTree();
}
