package com.weltedex.dubbo.interprovider.db;

import com.tscloud.sdk.cloudfs.CloudFile;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.db.FileSource;
import com.weltedex.workflow.db.DataColumn;

import java.util.List;
import java.util.Map;

/**
 * 文件数据源
 */
public interface IFileSourceProvider extends DubboBaseInterface<FileSource> {

	/** 大文件系统中的文件 */
	CloudFile findCloudFileById(String fileId, String storageId) throws DubboProviderException;

	/** 另一个同类型的数据源已用此名称时为 true */
	boolean checkName(FileSource fileSource) throws DubboProviderException;

	/** 该文件系统类型下的数据源：{id, name, parentId} */
	List<Map<String, String>> fileDataBrowTree(String fsNodeCode) throws DubboProviderException;

	/** 文件的表头 */
	List<DataColumn> getHeaders(Map<String, String> ds) throws DubboProviderException;

	/** EXCEL 文件的工作表名称 */
	List<String> getSheetNames(Map<String, String> ds) throws DubboProviderException;
}
