package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsUserFavoriteServiceServer  接口
 */
public interface IRsUserFavoriteServiceRestServer extends BaseRestServerInterface {

    /**
    * @Description: 检查服务是否收藏
    **/
    @POST
    @Path("/checkCollectService")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkCollectService(String json);
}
