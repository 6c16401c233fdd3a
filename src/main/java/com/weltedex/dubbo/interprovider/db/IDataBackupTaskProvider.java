package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DataBackupTask;

/**
 * 数据备份任务
 */
public interface IDataBackupTaskProvider extends DubboBaseInterface<DataBackupTask> {

	/** 另一个任务已用此名称时为 true */
	boolean checkName(DataBackupTask task) throws DubboProviderException;

	/** 任一任务已启动时为 "true"，否则 "false" */
	String checkUsage(String ids) throws DubboProviderException;

	/** 启动任务（status 置为 "1"）并立即备份一次；全部已启动时为 false */
	boolean startTasks(String ids) throws DubboProviderException;

	/** 停止任务（status 置为 "0"）；全部已停止时为 false */
	boolean stopTasks(String ids) throws DubboProviderException;
}
