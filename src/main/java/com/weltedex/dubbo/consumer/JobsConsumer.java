/*
 * Hands out remote proxies for the job scheduling service interfaces. Each getter passes its
 * interface class to DubboReferences.get, which builds the proxy once per interface and returns it
 * on every later call.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.jobs.IJobCategoryProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobLogsProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobLogsDetailProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleTaskRelationProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobTaskProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobTaskDetailProvider;

/**
 * 作业调度模块的服务提供者
 */
public class JobsConsumer {

	/**
	 * The first call may block while the reference is built. Calls on the proxy go to the
	 * configured provider host and port, bounded by dubbo.timeout.
	 */
	public static IJobCategoryProvider getJobCategoryProvider() {
		return DubboReferences.get(IJobCategoryProvider.class);
	}

	public static IJobTaskProvider getJobTaskProvider() {
		return DubboReferences.get(IJobTaskProvider.class);
	}

	public static IJobTaskDetailProvider getJobTaskDetailProvider() {
		return DubboReferences.get(IJobTaskDetailProvider.class);
	}

	/**
	 * The proxy is returned even if the provider is down; the failure appears on the first method
	 * call.
	 */
	public static IJobScheduleProvider getJobScheduleProvider() {
		return DubboReferences.get(IJobScheduleProvider.class);
	}

	public static IJobScheduleTaskRelationProvider getJobScheduleTaskRelationProvider() {
		return DubboReferences.get(IJobScheduleTaskRelationProvider.class);
	}

	public static IJobLogsProvider getJobLogsProvider() {
		return DubboReferences.get(IJobLogsProvider.class);
	}

	public static IJobLogsDetailProvider getJobLogsDetailProvider() {
		return DubboReferences.get(IJobLogsDetailProvider.class);
	}
}
