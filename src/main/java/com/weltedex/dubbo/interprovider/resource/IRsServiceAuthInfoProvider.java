package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceAuthInfo;

import java.util.Map;

/**
 * 服务授权服务
 */
public interface IRsServiceAuthInfoProvider extends DubboBaseInterface<RsServiceAuthInfo> {

	/** 应用已获授权时发放 token，否则返回 null */
	String getAccessToken(String clientId, String sId) throws DubboProviderException;

	/** token 有效时返回 {sId: clientId}，否则空 Map */
	Map<String, String> checkAccessToken(String token, String sId) throws DubboProviderException;

	/** 保存授权；已授权时返回 false */
	boolean saveAuthInfo(RsServiceAuthInfo entity) throws DubboProviderException;
}
