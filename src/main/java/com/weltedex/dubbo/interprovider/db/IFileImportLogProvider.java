package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.FileImportLog;

/**
 * 文件导入日志
 */
public interface IFileImportLogProvider extends DubboBaseInterface<FileImportLog> {
}
