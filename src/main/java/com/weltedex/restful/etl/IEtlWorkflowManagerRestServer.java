/*
 * Declares the workflow manager REST contract on top of the base operations. deploy and unDeploy
 * take an ids string, checkName reads the raw body, and startWorkFlow takes one id.
 * getWfPluginNodeList takes nothing.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IEtlWorkflowManagerRestServer extends BaseRestServerInterface {

    /**
     * 发布
     */
    @GET
    @Path("deploy")
    @Produces("application/json")
    public String deploy(@QueryParam("ids") String ids);

    //取消发布
    @GET
    @Path("unDeploy")
    @Produces("application/json")
    public String unDeploy(@QueryParam("ids") String ids);

    //查询数据库中是否已经存在
    @POST
    @Path("checkName")
    @Produces("application/json")
    public String checkName(String jsonStr);

    /**
     * Takes a single id, unlike deploy and unDeploy, which accept an ids string.
     */
    @GET
    @Path("startWorkFlow")
    @Produces("application/json")
    public String startWorkFlow(@QueryParam("id") String id);

    /**
     * 获取编辑时可以使用的节点插件列表
     */
    @GET
    @Path("getWfPluginNodeList")
    @Produces("application/json")
    public String getWfPluginNodeList();

}
