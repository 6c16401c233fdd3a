/*
 * Declares the job task REST contract: a POST name check that takes a JSON body, and two GET
 * lookups of task names keyed by query parameters.
 */
package com.weltedex.restful.jobs;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 任务接口  暴露REST服务 接口
 *
 */
public interface IJobTaskRestServer extends BaseRestServerInterface {

	@Path("checkName")
	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	String checkName(String jsonStr);

	@Path("getTaskNameByType")
	@GET
	String getTaskNameByType(@QueryParam("source") int source, @QueryParam("sourceType") int sourceType);

	@Path("getTaskNameByCategoryId")
	@GET
	String getTaskNameByCategoryId(@QueryParam("id") String id, @QueryParam("taskId") String taskId);

}
