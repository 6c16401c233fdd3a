package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.FileBackup;

import java.util.List;

/**
 * 文件备份
 */
public interface IFileBackupProvider extends DubboBaseInterface<FileBackup> {

	/** 另一个备份（id 以外）已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;

	/** 没有任务使用的备份，以及任务 taskId 使用的备份 */
	List<FileBackup> findNoneBindTask(String taskId) throws DubboProviderException;
}
