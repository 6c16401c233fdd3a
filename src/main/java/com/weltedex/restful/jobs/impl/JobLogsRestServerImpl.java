/*
 * Exposes job log records at jobs/jobLogsRestServer. It relies on the inherited base REST
 * operations, which reach storage through the log provider that getDubboBaseInterface returns.
 */
package com.weltedex.restful.jobs.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.jobs.IJobLogsProvider;
import com.weltedex.entity.jobs.JobLogs;
import com.weltedex.restful.jobs.IJobLogsRestServer;

import javax.ws.rs.Path;

/**
 * 任务调度日志  暴露REST服务 接口实现
 *
 */
@Path("jobs/jobLogsRestServer")
public class JobLogsRestServerImpl extends BaseRestServerInterfaceImpl<JobLogs> implements IJobLogsRestServer {

    private IJobLogsProvider jobLogsService = JobsConsumer.getJobLogsProvider();

    /**
     * Fetches the log provider from JobsConsumer anew on each call, replaces the field with it and
     * hands it to the base class.
     */
    @Override
    public DubboBaseInterface<JobLogs> getDubboBaseInterface() {
        jobLogsService = JobsConsumer.getJobLogsProvider();
        return this.jobLogsService;
    }

    @Override
    public String checkName(String id) {
        return null;
    }
}
