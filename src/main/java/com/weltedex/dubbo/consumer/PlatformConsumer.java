package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.platform.IMenuRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IUserProvider;

/**
 * 平台模块的服务提供者
 */
public class PlatformConsumer {

	public static IUserProvider getUserProvider() {
		return DubboReferences.get(IUserProvider.class);
	}

	public static IRoleProvider getRoleProvider() {
		return DubboReferences.get(IRoleProvider.class);
	}

	public static IMenuRoleProvider getMenuRoleProvider() {
		return DubboReferences.get(IMenuRoleProvider.class);
	}
}
