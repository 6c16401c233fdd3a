/*
 * Declares three GET endpoints that return service catalog trees as Strings: a full tree, a tree
 * filtered by user id, and a tree over all services.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceCatalogServer  接口
 */
public interface IRsServiceCatalogRestServer extends BaseRestServerInterface {


    /**
    * @Description 服务目录树
    **/
    @GET
    @Path("tree")
    @Produces(MediaType.APPLICATION_JSON)
    String findTreeNode();

    @GET
    @Path("getTreeByServiceApplication")
    String getTreeByServiceApplication(@QueryParam(value="userId") String userId);

    /**
     * Takes no parameters, so every caller gets the same tree.
     */
    @GET
    @Path("getTreeByAllService")
    String getTreeByAllService();






}
