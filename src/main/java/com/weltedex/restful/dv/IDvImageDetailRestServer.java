package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 图表
 */
public interface IDvImageDetailRestServer extends BaseRestServerInterface  {	
	/**
	 * 工具类获取所有图表
	 * @param isAll 判断是拿全部图表   还是部分图表   OptionParam才不为空
	 */
	@GET
	@Path("getChart")
	@Produces(MediaType.APPLICATION_JSON)
	String getChartInfo(@QueryParam("isAll")String isAll);
}
