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
 * @description： IRsDcSkinshipServer  接口
 */
public interface IRsDcSkinshipRestServer extends BaseRestServerInterface {

  /**
  * @Description：保存同源关系
  * @Param： ｛"relations":[{"srcItemId":"1234","relItemId":"123456"},{"srcItemId":"234","relItemId":"1234567"}]｝
  **/
  @POST
  @Path("saveKinships")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  String saveKinships(String kinships);

  /**
  * @Description：删除同源关系
  * @Param：ids
  **/
  @GET
  @Path("deleteKinships")
  String deleteKinships(@QueryParam("ids") String ids);



  /**
  * @Description：  通过表id 查询同源关系数据
  * @Param：  itemId  表id
  **/
  @GET
  @Path("findKinshipsByItemId")
  String findKinshipsByItemId(@QueryParam("itemId") String itemId);

}
