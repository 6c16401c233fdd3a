package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @title： IRsDgItemTargetServer
 * @description： IRsDgItemTargetServer  接口
 */
public interface IRsDgItemTargetRestServer extends BaseRestServerInterface {
    /**
     * 获取表结构抽取配置
     *
     * @param itemId
     * @return
     */
    @GET
    @Path("/getConfig")
    @Produces(MediaType.APPLICATION_JSON)
    String getConfig(@QueryParam("itemId") String itemId);
}
