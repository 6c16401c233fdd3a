/*
 * Catalog of a file source's directories and files. It extends the DubboBaseInterface imported
 * from common.framework.dubbo. That single-type import shadows the same-named interface in this
 * package, so the base methods come from the imported one.
 */
package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.entity.db.FileCatalog;

import java.util.List;

/**
 * 文件源的目录和文件
 */
public interface IFileCatalogProvider extends DubboBaseInterface<FileCatalog> {

	/** 保存 filePaths 中的路径，返回逗号分隔的id；失败时为 "false" */
	String saveBatchPaths(FileCatalog fileCatalog) throws DubboProviderException;

	/** 登记 dir 中的目录及其下的文件 */
	boolean createDirs(FileCatalog fileCatalog) throws DubboProviderException;

	/**
	 * Lists one file source's catalog entries; findFileByPage is the paged form, limited to one
	 * directory and filtered by name.
	 */
	List<FileCatalog> findByFileSourceId(String fileSourceId) throws DubboProviderException;

	/** 文件源 id 下 path 目录里名称含 fileName 的文件，分页 */
	Page findFileByPage(String id, String path, String fileName, Page page) throws DubboProviderException;

	/** 删除文件源里的文件（fileIds 为逗号分隔的文件路径） */
	boolean deleteFile(String storageId, String fileIds, String filePath) throws DubboProviderException;
}
