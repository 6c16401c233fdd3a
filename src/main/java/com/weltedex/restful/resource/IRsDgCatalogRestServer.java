package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 数据目录树
 */
public interface IRsDgCatalogRestServer extends BaseRestServerInterface {


    /**
     * 目录树，containLeaf：是否有叶子节点
     *
     * @param containLeaf
     * @return
     */
    @GET
    @Path("tree")
    @Produces(MediaType.APPLICATION_JSON)
    List<TreeNode> tree(@QueryParam("containLeaf") boolean containLeaf);

    /**
     * 附件目录树
     *
     * @return
     */
    @GET
    @Path("filetree")
    @Produces(MediaType.APPLICATION_JSON)
    List<TreeNode> filetree();

    /**
     * 有权限的叶子节点
     *
     * @return
     */
    @GET
    @Path("treeWithPublishTable")
    @Produces(MediaType.APPLICATION_JSON)
    List<TreeNode> treeWithPublishTable();

    /**
     * 有权限的叶子节点,有表自带图标
     *
     * @return
     */
    @GET
    @Path("treeWithPublishTableHasIcon")
    @Produces(MediaType.APPLICATION_JSON)
    List<TreeNode> treeWithPublishTableHasIcon();

    /**
     * 收藏逻辑分类下的表
     *
     * @return
     */
    @GET
    @Path("treeWithFavoriteTable")
    @Produces(MediaType.APPLICATION_JSON)
    List<TreeNode> treeWithFavoriteTable();

    /**
     * 目录树[有分页接口使用]，containLeaf：是否有叶子节点
     *
     * @param containLeaf
     * @return
     */
    @GET
    @Path("catalogTree")
    @Produces(MediaType.APPLICATION_JSON)
    String catalogTree(@QueryParam("containLeaf") boolean containLeaf);


    /**
     * 排除技术类别【5】
     *
     * @return
     */
    @GET
    @Path("excepTree")
    @Produces(MediaType.APPLICATION_JSON)
    List<TreeNode> excepTree();

}
