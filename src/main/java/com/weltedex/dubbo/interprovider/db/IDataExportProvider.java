package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DataExport;
import com.weltedex.entity.db.FileSource;

import java.io.InputStream;

/**
 * 数据导出
 */
public interface IDataExportProvider extends DubboBaseInterface<DataExport> {

	/** 文件数据源中的文件内容 */
	InputStream download(FileSource fileSource, String filePath, String fileId) throws DubboProviderException;
}
