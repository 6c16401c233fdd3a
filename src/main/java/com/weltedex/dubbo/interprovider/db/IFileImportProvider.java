package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.FileImport;

/**
 * 文件导入
 */
public interface IFileImportProvider extends DubboBaseInterface<FileImport> {

	/** 执行导入 */
	void importData(String id, String type, int threadNum) throws DubboProviderException;

	/** 另一个导入（id 以外）已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;

	/** path 是存在的末级目录时为 true */
	boolean checkdirLast(String path) throws DubboProviderException;
}
