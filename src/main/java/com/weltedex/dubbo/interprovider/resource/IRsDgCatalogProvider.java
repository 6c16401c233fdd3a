package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDgCatalog;

import java.util.List;

/**
 * 机构目录服务
 */
public interface IRsDgCatalogProvider extends DubboBaseInterface<RsDgCatalog> {

	/** 没有下级的目录 */
	List<RsDgCatalog> findLeafNode() throws DubboProviderException;

	/** 附件目录：有文件目录模板的目录及其上级 */
	List<RsDgCatalog> findAllByFile() throws DubboProviderException;
}
