package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceColumnsServer  接口
 */
public interface IRsServiceColumnsRestServer extends BaseRestServerInterface {

    /**
    * @Description: 获得服务输入参数或者输出参数结果集
    * @Param: id
    **/
    @GET
    @Path("/getServiceColumns")
    @Produces(MediaType.APPLICATION_JSON)
    String getServiceColumns(@QueryParam(value="id") String id);
}
