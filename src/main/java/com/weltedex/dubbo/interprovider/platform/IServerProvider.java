package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.Server;

/**
 * 服务器服务
 */
public interface IServerProvider extends DubboBaseInterface<Server> {

	/** 其他服务器已使用该名称时为 true */
	boolean checkName(Server server) throws DubboProviderException;
}
