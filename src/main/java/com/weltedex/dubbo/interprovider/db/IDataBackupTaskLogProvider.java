package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DataBackupTaskLog;

/**
 * 数据备份任务日志
 */
public interface IDataBackupTaskLogProvider extends DubboBaseInterface<DataBackupTaskLog> {

	/** 删除全部日志；没有日志时为 false */
	boolean deleteAll() throws DubboProviderException;
}
