package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.jobs.JobCategory;

/**
 * 任务分组服务
 */
public interface IJobCategoryProvider extends DubboBaseInterface<JobCategory> {

	/** 其他分组已使用该名称时为 true */
	boolean checkName(JobCategory jobCategory) throws DubboProviderException;
}
