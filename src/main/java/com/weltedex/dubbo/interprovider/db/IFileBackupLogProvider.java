package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.FileBackupLog;

/**
 * 文件备份日志
 */
public interface IFileBackupLogProvider extends DubboBaseInterface<FileBackupLog> {

	/** 删除全部日志；没有日志时为 false */
	boolean deleteAll() throws DubboProviderException;
}
