package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceInfo;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;

/**
 * 服务信息服务
 */
public interface IRsServiceInfoProvider extends DubboBaseInterface<RsServiceInfo> {

	/** 分类下的服务；给出 clientId 时只含授权给该应用的 */
	List<TreeNode> getServiceByCatalog(String clientId, String catalogId) throws DubboProviderException;

	/** 只更新启禁用状态 */
	boolean updateStatus(RsServiceInfo entity) throws DubboProviderException;
}
