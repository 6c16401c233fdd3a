package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceAppServer  接口
 */
public interface IRsServiceAppRestServer extends BaseRestServerInterface {

    /**
    * @Description: 检查应用下的服务
    **/
    @POST
    @Path("/checkService")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkService(String condition);

}
