package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceCatalog;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;

/**
 * 服务分类服务
 */
public interface IRsServiceCatalogProvider extends DubboBaseInterface<RsServiceCatalog> {

	/** 分类树 */
	List<TreeNode> findTree() throws DubboProviderException;

	/** 分类及该用户（或其机构）申请的服务 */
	List<TreeNode> getTreeByServiceApplication(String userId) throws DubboProviderException;

	/** 分类及全部服务 */
	List<TreeNode> getTreeByAllService() throws DubboProviderException;
}
