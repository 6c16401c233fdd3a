package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DataImport;

/**
 * 数据导入
 */
public interface IDataImportProvider extends DubboBaseInterface<DataImport> {

	/** 另一条导入记录已用此名称时为 true */
	boolean checkName(DataImport dataImport) throws DubboProviderException;

	/** 把导入记录的文件导入其数据表，clean 时先清空数据表；结果记在记录的 status 上 */
	void addimportData(String id, boolean clean) throws DubboProviderException;
}
