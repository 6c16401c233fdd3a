package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.jobs.JobLogs;

/**
 * 任务调度日志服务
 */
public interface IJobLogsProvider extends DubboBaseInterface<JobLogs> {
}
