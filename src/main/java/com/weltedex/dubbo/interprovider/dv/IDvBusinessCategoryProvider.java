package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvBusinessCategory;
import com.weltedex.entity.dv.TreeNode;

import java.util.List;

/**
 * 业务对象分类（大主题）服务；save 在其他分类已使用该名称时返回 exists
 */
public interface IDvBusinessCategoryProvider extends DubboBaseInterface<DvBusinessCategory> {

	/** 分类树：parentId 为空或不是已有分类的为根 */
	List<TreeNode> findTree() throws DubboProviderException;
}
