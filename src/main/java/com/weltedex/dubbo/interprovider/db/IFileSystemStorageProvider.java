package com.weltedex.dubbo.interprovider.db;

import com.tscloud.sdk.cloudfs.CloudFile;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.entity.db.FileSystemStorage;

import java.util.List;

/**
 * 文件系统存储及其目录和文件
 */
public interface IFileSystemStorageProvider extends DubboBaseInterface<FileSystemStorage> {

	/** 另一个存储（id 以外）已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;

	/** 存储 id 下 path 目录里的目录和文件 */
	List<FileInfo> findDirList(String id, String path) throws DubboProviderException;

	/** 存储 id 下 path 目录里的一级目录 */
	List<CloudFile> findDir(String id, String path) throws DubboProviderException;

	/** 存储 id 下 path 目录里的文件，分页 */
	Page findFileListByPage(String id, String path, Page page) throws DubboProviderException;

	/** 存储 id 下 path 目录里名称含 fileName 的文件，分页 */
	Page findFileListByPage(String id, String path, String fileName, Page page) throws DubboProviderException;

	/** 删除存储里的文件（fileIds 为逗号分隔的文件路径） */
	boolean deleteFileBrowerByIds(String storageId, String fileIds) throws DubboProviderException;

	/** 删除存储 id 下的 path 目录 */
	boolean delFileByDir(String id, String path) throws DubboProviderException;
}
