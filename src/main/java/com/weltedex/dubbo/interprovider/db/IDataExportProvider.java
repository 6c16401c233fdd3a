package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.entity.db.DataExport;
import com.weltedex.entity.db.FileSource;

import java.io.InputStream;
import java.util.List;

/**
 * 数据导出
 */
public interface IDataExportProvider extends DubboBaseInterface<DataExport> {

	/** 另一条导出记录已用此名称时为 true */
	boolean checkName(DataExport dataExport) throws DubboProviderException;

	/** 导出记录的数据表数据（CSV，首行为列名） */
	InputStream exportDataById(String id) throws DubboProviderException;

	/** 数据源中该数据表的全部数据（CSV，首行为列名） */
	InputStream exportDataByTableName(String tableName, String storageId) throws DubboProviderException;

	/** 版本的字段 */
	@SuppressWarnings("rawtypes")
	List findMetaDataRdbmsInfo(String versionId) throws DubboProviderException;

	/** 版本所属数据表的一页数据，每行为 列名->值 */
	Page getDataListWithoutQuery(String versionId, Page page) throws DubboProviderException;

	/** 同上，只取字段（fieldId 为字段 id）等于 fieldValue 的行；fieldId 或 fieldValue 为 null 时不过滤 */
	Page getDataList(String versionId, String fieldId, String fieldValue, Page page) throws DubboProviderException;

	/** 文件数据源中的文件内容 */
	InputStream download(FileSource fileSource, String filePath, String fileId) throws DubboProviderException;
}
