/*
 * Declares the server summary REST contract on top of the base operations. saveServer takes ids
 * and url query parameters, start and stop take an ids string, and getPublishiWorkFlowList takes
 * nothing. Each returns JSON.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IEtlServerSummaryRestServer extends BaseRestServerInterface {

    /**
     * 修改serverId和url
     */
    @GET
    @Path("saveServer")
    @Produces("application/json")
    public String saveServer(@QueryParam("ids") String ids, @QueryParam("url") String url);
    /**
     * 启动工作流
     */
    @GET
    @Path("start")
    @Produces("application/json")
    public String start(@QueryParam("ids") String ids);

    /**
     * 停止工作流
     */
    @GET
    @Path("stop")
    @Produces("application/json")
    public String stop(@QueryParam("ids") String ids);

    /**
     * Takes no parameters; callers must use the path spelling exactly as declared.
     */
    @GET
    @Path("getPublishiWorkFlowList")
    @Produces("application/json")
    public String getPublishiWorkFlowList();

}
