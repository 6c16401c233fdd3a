package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.App;

import java.util.List;

/**
 * 应用服务
 */
public interface IAppProvider extends DubboBaseInterface<App> {

	/** 其他应用已使用该名称时为 true */
	boolean checkName(App app) throws DubboProviderException;

	/** 其他应用已使用该编码时为 true */
	boolean appCodeCheck(App app) throws DubboProviderException;

	/** 授权给该用户的应用 */
	List<App> findByUserId(String userId) throws DubboProviderException;
}
