package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.jobs.JobScheduleTaskRelation;

/**
 * 作业调度与作业关系服务
 */
public interface IJobScheduleTaskRelationProvider extends DubboBaseInterface<JobScheduleTaskRelation> {

	/** 删除该调度的全部关系 */
	boolean deleteByScheduleId(String scheduleId) throws DubboProviderException;
}
