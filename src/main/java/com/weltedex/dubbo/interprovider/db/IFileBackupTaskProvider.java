package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.FileBackupTask;

/**
 * 文件备份任务；由调度器按 cron 执行
 */
public interface IFileBackupTaskProvider extends DubboBaseInterface<FileBackupTask> {

	/** 启动任务；都已启动时为 false */
	boolean startTasks(String ids) throws DubboProviderException;

	/** 停止任务；都已停止时为 false */
	boolean stopTasks(String ids) throws DubboProviderException;
}
