package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgWorkflowTask;

/**
 * DG 任务服务
 */
public interface IDgWorkflowTaskProvider extends DubboBaseInterface<DgWorkflowTask> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;

	/** 启动逗号分隔的任务；有未知任务时为 false */
	boolean updateStart(String ids) throws DubboProviderException;

	/** 停止逗号分隔的任务；有未知任务时为 false */
	boolean updateStop(String ids) throws DubboProviderException;
}
