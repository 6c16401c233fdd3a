/*
 * Declares the job schedule REST contract: a POST checkName, plus GET start and stop endpoints
 * that receive the schedules to act on through the ids query parameter and produce JSON.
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
 * 任务调度  暴露REST服务 接口
 *
 */
public interface IJobScheduleRestServer extends BaseRestServerInterface {

	@Path("checkName")
	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	String checkName(String id);


	@Path("start")
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	String start(@QueryParam("ids") String ids);

	@Path("stop")
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	String stop(@QueryParam("ids") String ids);

}
