/*
 * Declares the run log REST contract, which adds getCategoryTree to the base operations.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IEtlWorkflowRunLogRestServer extends BaseRestServerInterface {
    /**
     * Takes no input and returns the tree as JSON.
     */
    @GET
    @Path("getCategoryTree")
    @Produces("application/json")
    public String getCategoryTree();
}
