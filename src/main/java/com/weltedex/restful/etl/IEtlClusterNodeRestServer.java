/*
 * Declares the JAX-RS contract for cluster nodes on top of the inherited base operations. GET
 * start and stop take an ids query string, POST checkName reads the raw body, and GET getDetail
 * takes one id. Each method returns a JSON string.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IEtlClusterNodeRestServer extends BaseRestServerInterface {

    /**
     * The ids value arrives as one string and is handed on without being split at this layer.
     */
    @GET
    @Path("start")
    @Produces("application/json")
    public String start(@QueryParam("ids") String ids);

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

    /**
     * 获取节点详情
     * @param id
     * @return
     */
    @GET
    @Path("/getDetail")
    @Produces("application/json")
    public String getDetail(@QueryParam("id") String id);

}
