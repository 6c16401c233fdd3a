package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.FileSystemConfig;

/**
 * 文件系统配置
 */
public interface IFileSystemConfigProvider extends DubboBaseInterface<FileSystemConfig> {

	/** 能否连上该文件系统 */
	boolean checkConn(String id) throws DubboProviderException;

	/** 另一条配置（id 以外）已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;
}
