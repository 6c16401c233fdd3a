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
 * 业务对象-分析
 */
public interface IDvBusinessObjectAnalysisRestServer extends BaseRestServerInterface  {	
	/**
	 * 获取表的列通过BusinessId
	 * @param businessId	业务对象Id
	 * @param businessSubId	子业务对象Id
	 * @return json字符串
	 */
	@GET
	@Path("/getColumns")
	String getColumns(
			@QueryParam("businessId")String businessId,
			@QueryParam("businessSubId")String businessSubId);
	
	/**
	 * 执行查询
	 * @param json	接受数据
	 */
	@POST
	@Path("/query/execute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String execute(String json);
}
