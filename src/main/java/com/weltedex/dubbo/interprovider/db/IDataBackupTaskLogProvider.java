package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.DataBackupTaskLog;

/**
 * 数据备份任务日志
 */
public interface IDataBackupTaskLogProvider extends DubboBaseInterface<DataBackupTaskLog> {
}
