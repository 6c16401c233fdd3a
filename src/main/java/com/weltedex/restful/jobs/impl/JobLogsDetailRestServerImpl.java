/*
 * Exposes job log detail records at jobs/jobLogsDetailRestServer. It relies on the inherited base
 * REST operations, which reach storage through the provider that getDubboBaseInterface returns.
 */
package com.weltedex.restful.jobs.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.jobs.IJobLogsDetailProvider;
import com.weltedex.entity.jobs.JobLogsDetail;
import com.weltedex.restful.jobs.IJobLogsDetailRestServer;

import javax.ws.rs.Path;

/**
 * 任务调度日志详情  暴露REST服务 接口实现
 *
 */
@Path("jobs/jobLogsDetailRestServer")
public class JobLogsDetailRestServerImpl extends BaseRestServerInterfaceImpl<JobLogsDetail> implements
        IJobLogsDetailRestServer {

    private IJobLogsDetailProvider jobLogsDetailProvider = JobsConsumer.getJobLogsDetailProvider();

    /**
     * Fetches the detail provider from JobsConsumer anew on each call, replaces the field with it
     * and hands it to the base class.
     */
    @Override
    public DubboBaseInterface<JobLogsDetail> getDubboBaseInterface() {
        jobLogsDetailProvider = JobsConsumer.getJobLogsDetailProvider();
        return this.jobLogsDetailProvider;
    }

    @Override
    public String checkName(String id) {
        return null;
    }
}
