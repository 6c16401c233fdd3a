package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.FileExportLog;

/**
 * 文件导出日志
 */
public interface IFileExportLogProvider extends DubboBaseInterface<FileExportLog> {
}
