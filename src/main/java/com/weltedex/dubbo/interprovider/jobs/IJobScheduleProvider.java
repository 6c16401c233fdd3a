package com.weltedex.dubbo.interprovider.jobs;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.entity.jobs.JobSchedule;

import java.util.Map;

/**
 * 作业调度服务；save 在名称重复时返回 "exists"
 */
public interface IJobScheduleProvider extends DubboBaseInterface<JobSchedule> {

	/** 按条件分页查询调度，并给出各调度的运行状态（states） */
	Page stopCheckByPage(Page page, Map<String, Object> map) throws DubboProviderException;

	/** 按 cron 启动调度，states 记为 "1"；不能启动时为 false */
	boolean start(String id) throws DubboProviderException;

	/** 停止调度，states 记为 "0"；调度不存在时为 false */
	boolean stop(String id) throws DubboProviderException;

	/** 调度详情；不存在时为 null */
	JobSchedule findDetail(String id) throws DubboProviderException;
}
