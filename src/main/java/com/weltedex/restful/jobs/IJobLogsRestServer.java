/*
 * Declares the REST contract for job logs, adding to the base interface a POST checkName endpoint
 * that produces JSON.
 */
package com.weltedex.restful.jobs;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 任务调度日志  暴露REST服务 接口
 *
 */
public interface IJobLogsRestServer extends BaseRestServerInterface {

	@Path("checkName")
	 @POST
	 @Produces({ MediaType.APPLICATION_JSON })
	 String checkName(String id);
}
