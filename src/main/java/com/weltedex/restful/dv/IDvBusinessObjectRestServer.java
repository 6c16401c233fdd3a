package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 业务对象
 */
public interface IDvBusinessObjectRestServer extends BaseRestServerInterface  {
	/**
	 * 根据orgId cockpitId获取业务列表
	 * @param orgId	机构Id
	 * @param cockpitId	仪表盘Id
	 * @return json
	 */
	@GET
	@Path("getBusinessObjectList")
	@Produces(MediaType.APPLICATION_JSON)
	String getBusinessObjectList(
			@QueryParam("orgId")String orgId,
			@QueryParam("cockpitId")String cockpitId);
	
	/**
	 * 修改业务发布状态
	 * @param jsonStr 包含属性: 
	 * businessIds:业务Id，多个使用","分隔,
	 * status：发布状态，1、发布，0、取消发布
	 */
	@POST
	@Path("/updateStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String updateStatus(String jsonStr);
	
	/**
	* 根据大主题id获取对应的业务对象
	* @param categoryId 大主题id
	* @param orgId 机构Id
	* @return 业务对象集合
	 */
	@GET
	@Path("getBusiObjs")
	@Produces(MediaType.APPLICATION_JSON)
	String getBusiObjs(
			@QueryParam("categoryId")String categoryId,
			@QueryParam("orgId")String orgId);
}
