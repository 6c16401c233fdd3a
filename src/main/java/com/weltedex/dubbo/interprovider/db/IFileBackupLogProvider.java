package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.FileBackupLog;

/**
 * 文件备份日志
 */
public interface IFileBackupLogProvider extends DubboBaseInterface<FileBackupLog> {
}
