package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @title： IRsAppInfoRestServer
 * @description： IRsAppInfoServer  接口
 */
public interface IRsAppInfoRestServer extends BaseRestServerInterface {


  /**
     * @Description 应用目录树
     **/
   @GET
   @Path("tree")
   @Produces(MediaType.APPLICATION_JSON)
   String findTreeNode();

  /**
  * @Description：获得每个应用clientid的结果集
  **/
  @GET
  @Path("getClientId")
  @Produces(MediaType.APPLICATION_JSON)
  String getClientId();



  /**
  * @Description： 查询appinfo表
  * @Param：｛"param":{"flag":"1,表示app注册,可选参数","name":"应用名称，可选"}，"paging":｛｝｝
  **/
  @POST
  @Path("/queryAppList")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  String queryAppList(String content);

}
