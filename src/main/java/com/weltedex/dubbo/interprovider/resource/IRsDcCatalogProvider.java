package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDcCatalog;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;

/**
 * 数据目录分类服务
 */
public interface IRsDcCatalogProvider extends DubboBaseInterface<RsDcCatalog> {

	/** 分类树节点 */
	List<TreeNode> getCatalogTreeNodes() throws DubboProviderException;

	/** 分类及其下的数据项（叶子） */
	List<TreeNode> getCatalogTreeNodesWithTable() throws DubboProviderException;

	/** 分类及发布给该机构的数据项；withIcon 时按是否收藏设置图标 */
	List<TreeNode> getCatalogTreeNodesWithPublishTable(String orgId, boolean withIcon) throws DubboProviderException;

	/** 分类及该机构收藏的数据项 */
	List<TreeNode> getCatalogTreeNodesWithFavoriteTable(String orgId) throws DubboProviderException;
}
