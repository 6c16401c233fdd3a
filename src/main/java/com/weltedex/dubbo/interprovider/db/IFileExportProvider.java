package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.FileExport;

/**
 * 文件导出
 */
public interface IFileExportProvider extends DubboBaseInterface<FileExport> {

	/** 执行导出 */
	void exportData(String id, String type, int threadNum) throws DubboProviderException;

	/** 另一个导出（id 以外）已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;
}
