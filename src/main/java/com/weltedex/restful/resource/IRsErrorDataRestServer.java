/*
 * Declares two endpoints tied to workflow runs: a GET check keyed by a run id in the query string,
 * and a POST batch create that receives its JSON body as one raw string.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IRsErrorDataRestServer  extends BaseRestServerInterface{
  /**
    * @Description: 校验数据
    **/
    @GET
    @Path("/checkEdit")
    String checkEdit(@QueryParam("workflowRunId") String workflowRunId);

    /**
    * @Description: 批量自创建细目
    **/
    @POST
    @Path("/batchCreating")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String batchCreating(String jsonData);
}
