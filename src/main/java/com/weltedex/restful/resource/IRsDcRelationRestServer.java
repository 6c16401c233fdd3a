package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsDcRelationServer  接口
 */
public interface IRsDcRelationRestServer extends BaseRestServerInterface {


    /**
     * @Description: 保存关联关系
     * @Param：｛"condtion":{"key":{"sourceItemId":"1234","sourceColumnId":"234567"},"value":
    "targetItemId":"123","targetColumnId":"234"]},"id":"23456","createDate":"","updateUser":""｝
     */
    @POST
    @Path("saveRelations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String saveRelations(String jsonStr);

    /**
     * @Description: 删除编目库关联关系
     * @Param：id
     */
    @GET
    @Path("deleteRelations")
    String deleteRelations(@QueryParam("ids") String ids);

    /**
     * @Description:根据id 查询表列级 关联关系
     * @Param：itemid
     */
    @GET
    @Path("findRelationByItemId")
    String findRelationByItemId(@QueryParam("itemId") String itemId);

    /**
     * @Description: 用来查询给定table下包含列级关联关系的table id集合， 以及根据这些table id查询到的table名
     * @Param：itemId
     */
    @GET
    @Path("findRelationTable")
    String findRelationTable(@QueryParam("itemId") String itemId);

    /**
     * @Description: 根据条件查询关联关系表
     * @Param 1.复制json表 临时表 如         tb :{"col1":{"1","2"},"col2":{"3","4"}} ;
     * flag : false
     * 2.使用 vue编目库关联关系界面
     * tb :{"col1":{"1","2"}}; flag:true
     */
    @POST
    @Path("queryRelation")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String queryRelation(String condtion);

    /**
     * @Description: 编辑关联关系 ， 根据条目id查询列名
     * @Param 1.编目库主表id
     */
    @GET
    @Path("queryColumn")
    String queryColumnsByItem(@QueryParam("itemId") String itemId);


    /**
    * @Description: 查询词条数据 json
    * @Param：parentId, type
    **/
    @GET
    @Path("data")
    String getChartData(@QueryParam(value = "parentId") String parentId,@QueryParam(value = "type") String type);

}
