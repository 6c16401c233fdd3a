package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 *  数据目录树
 */
public interface IRsDcCatalogRestServer extends BaseRestServerInterface {

    /**
     * 目录树节点
     */
    @GET
    @Path("treeNodes")
    @Produces(MediaType.APPLICATION_JSON)
    String treeNodes();

    /**
     * @Description：带前缀图标
     */
    @GET
    @Path("treeNodesWithTable")
    @Produces(MediaType.APPLICATION_JSON)
    String treeNodesWithTable();

    /**
     * 有权限的叶子节点
     */
    @GET
    @Path("treeNodesWithPublishTable")
    @Produces(MediaType.APPLICATION_JSON)
    String treeNodesWithPublishTable();

    /**
     * 有权限的叶子节点
     */
    @GET
    @Path("treeNodesWithPublishTableHasIcon")
    @Produces(MediaType.APPLICATION_JSON)
    String treeNodesWithPublishTableHasIcon();

    /**
     * 收藏逻辑分类下表
     */
    @GET
    @Path("treeNodesWithFavoriteTable")
    @Produces(MediaType.APPLICATION_JSON)
    String treeNodesWithFavoriteTable();


}
