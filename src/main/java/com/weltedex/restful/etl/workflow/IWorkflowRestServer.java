/*
 * Declares workflow endpoints: a POST that takes a JSON request body as a raw String to save a
 * workflow, GETs that start or fetch a workflow by id, and a GET that lists workflow plugin nodes.
 * All the GET calls declare throws Exception.
 */
package com.weltedex.restful.etl.workflow;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IWorkflowRestServer {
    @POST
    @Path("saveWorkflow")
    @Consumes("application/json")
    @Produces("application/json")
    public String saveWorkflow(String data);

    @GET
    @Path("startWf")
    @Produces("application/json")
    public String startWf(@QueryParam("id") String id) throws Exception;

    @GET
    @Path("getWorkflow")
    @Produces("application/json")
    public String getWorkflow(@QueryParam("id") String id)  throws Exception;

    @GET
    @Path("getWfPluginNodeList")
    @Produces("application/json")
    public String getWfPluginNodeList()  throws Exception;
}
