package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 业务对象子表作为主表时
 */
public interface IDvBusinessObjectSubRestServer extends BaseRestServerInterface  {	
	
	/**
	 * 获取子表业务对象的主表的表名
	 * @param businessId	业务Id
	 * @return 子表业务对象的主表的表名
	 */
	@Path("getSourceName/{businessId}")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	String getSourceName(
			@PathParam("businessId")String businessId);
}
