package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.FileSystemConfig;

/**
 * 文件系统配置
 */
public interface IFileSystemConfigProvider extends DubboBaseInterface<FileSystemConfig> {
}
