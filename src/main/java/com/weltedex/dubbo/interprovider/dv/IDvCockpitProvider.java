package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvCockpit;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;

/**
 * 驾驶舱服务；save 在其他驾驶舱已使用该名称时返回 exists
 */
public interface IDvCockpitProvider extends DubboBaseInterface<DvCockpit> {

	/** 驾驶舱树（平铺，pId 为上级） */
	List<TreeNode> findTree() throws DubboProviderException;
}
