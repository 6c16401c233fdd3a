package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgFileCatalog;

/**
 * DG 文件目录服务
 */
public interface IDgFileCatalogProvider extends DubboBaseInterface<DgFileCatalog> {

	/** 保存 filePaths 中的路径；失败时为 "false"，否则为新记录的 id（逗号分隔） */
	String saveBatchPaths(DgFileCatalog fileCatalog) throws DubboProviderException;

	/** 保存 dir 中的目录及其下的文件 */
	boolean createDirs(DgFileCatalog fileCatalog) throws DubboProviderException;
}
