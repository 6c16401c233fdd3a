/*
 * Exposes the links between schedules and tasks at jobs/jobScheduleTaskRelationRestServer. It
 * relies on the inherited base REST operations, which reach storage through the relation provider
 * that getDubboBaseInterface returns.
 */
package com.weltedex.restful.jobs.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleTaskRelationProvider;
import com.weltedex.entity.jobs.JobScheduleTaskRelation;
import com.weltedex.restful.jobs.IJobScheduleTaskRelationRestServer;

import javax.ws.rs.Path;

/**
 * 任务调度作业关系  暴露REST服务 接口实现
 *
 */
@Path("jobs/jobScheduleTaskRelationRestServer")
public class JobScheduleTaskRelationRestServerImpl extends BaseRestServerInterfaceImpl<JobScheduleTaskRelation> implements IJobScheduleTaskRelationRestServer {

    private IJobScheduleTaskRelationProvider jobScheduleTaskRelationService = JobsConsumer.getJobScheduleTaskRelationProvider();

    /**
     * Fetches the relation provider from JobsConsumer anew on each call, replaces the field with
     * it and hands it to the base class.
     */
    @Override
    public DubboBaseInterface<JobScheduleTaskRelation> getDubboBaseInterface() {
        jobScheduleTaskRelationService = JobsConsumer.getJobScheduleTaskRelationProvider();
        return this.jobScheduleTaskRelationService;
    }

    @Override
    public String checkName(String id) {
        return null;
    }
}
