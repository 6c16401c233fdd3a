package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 维度指标（整理指标界面）
 */
public interface IDvDimensionMetricRestServer extends BaseRestServerInterface  {		
	/**
	 * 批量保存
	 * @param jsonStr	批量保存的业务对象Id及维度指标属性值
	 */
	@POST
	@Path("/saveBatch")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String saveBatch(String jsonStr);
	
	/**
	 * 向文件获取维度和指标
	 * @param jsonStr	文件的URL
	 */
	@POST
	@Path("/getDimAndMets")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String getDimAndMets(String jsonStr);
	
	/**
	 * 验证以保存的维度、指标列表
	 * @param jsonStr 文件的URL
	 */
	@POST
	@Path("/validate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String validate(String jsonStr);
	
	/**
	 * 维度指标转换 <br>
	 * @param jsonStr	维度指标属性
	 * @return json集合
	 */
	@POST
	@Path("/getDataByColumn")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String getDataByColumn(String jsonStr);
}
