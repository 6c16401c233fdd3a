package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 默认仪表盘
 */
public interface IDvCockpitDefaultRestServer extends BaseRestServerInterface  {
	/**
	 * 设置为默认仪表盘
	 * @param jsonStr  json数据，包括参数：id
	 */
	@POST
	@Path("/setDefault")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String setDefault(String jsonStr);
}
