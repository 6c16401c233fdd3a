package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.jobs.JobTaskDetail;

/**
 * 作业明细服务
 */
public interface IJobTaskDetailProvider extends DubboBaseInterface<JobTaskDetail> {
}
