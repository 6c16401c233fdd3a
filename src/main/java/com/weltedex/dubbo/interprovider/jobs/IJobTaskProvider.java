package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.jobs.JobTask;

/**
 * 作业服务；save 同时保存作业明细，名称重复时返回 "exists"
 */
public interface IJobTaskProvider extends DubboBaseInterface<JobTask> {

	/** 其他作业已使用该名称时为 true */
	boolean checkName(JobTask jobTask) throws DubboProviderException;
}
