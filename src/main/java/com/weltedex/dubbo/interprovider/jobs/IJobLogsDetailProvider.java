package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.jobs.JobLogsDetail;

/**
 * 任务调度日志详情服务
 */
public interface IJobLogsDetailProvider extends DubboBaseInterface<JobLogsDetail> {
}
