/*
 * Declares the REST contract for task categories, adding to the base interface a POST checkName
 * that takes a JSON body and produces JSON.
 */
package com.weltedex.restful.jobs;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 任务分组管理  暴露REST服务 接口
 *
 */
public interface IJobCategoryRestServer extends BaseRestServerInterface {

	 @Path("checkName")
	 @POST
	 @Produces({ MediaType.APPLICATION_JSON })
	 String checkName(String jsonStr);
}
