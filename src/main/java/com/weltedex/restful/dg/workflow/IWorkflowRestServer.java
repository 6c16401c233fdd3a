/*
 * Declares the workflow REST endpoints, all producing JSON strings. A workflow is saved by POSTing
 * its JSON, and it is fetched or started by id through GET query parameters. A separate GET
 * endpoint lists the plugin nodes.
 */
package com.weltedex.restful.dg.workflow;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * @description: 工作流restful
 */
public interface IWorkflowRestServer {

    /**
     * The request body is passed in unparsed as the workflowJson string.
     */
    @POST
    @Path("saveWorkflow")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public String saveWorkflow(String workflowJson) ;

    @GET
    @Path("startWf")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public String startWf(@QueryParam("id") String workflowId) throws Exception;

    @GET
    @Path("getWorkflow")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public String getWorkflow(@QueryParam("id") String workflowId) throws Exception;

    @GET
    @Path("getWfPluginNodeList")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public String getWfPluginNodeList() throws Exception;
}
