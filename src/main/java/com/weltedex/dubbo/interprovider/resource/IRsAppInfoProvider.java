package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsAppInfo;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * 应用信息服务
 */
public interface IRsAppInfoProvider extends DubboBaseInterface<RsAppInfo> {

	/** 应用树 */
	List<TreeNode> findTree() throws DubboProviderException;

	/** 按 param.flag、param.name 查询应用 */
	List<RsAppInfo> queryAppList(Map<String, Object> map) throws DubboProviderException;
}
