/*
 * Declares the workflow task REST contract on top of the base operations. start and stop take an
 * ids query string, and POST checkName reads the raw body. All return JSON strings.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IEtlWorkflowTaskRestServer extends BaseRestServerInterface {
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
     * 查询数据库中是否已经存在
     * @param jsonStr
     * @return
     */
    @POST
    @Path("checkName")
    @Produces("application/json")
    public String checkName(String jsonStr);

}
