package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * 历史业务对象
 */
public interface IDvBusinessObjectDetailRestServer extends BaseRestServerInterface  {		
	/**
	 * 根据业务对象Id查询对象及其子属性（字段）
	 * @param businessId	业务对象Id
	 */
	@GET
	@Path("/getBusinessObjectDetail")
	String getBusinessObjectDetail(@QueryParam("businessId")String businessId);
}
