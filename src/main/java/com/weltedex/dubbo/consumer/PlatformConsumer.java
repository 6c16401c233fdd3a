/*
 * Hands out remote proxies for the platform service interfaces: users, roles, menus, apps,
 * departments, hosts, monitoring and resource packs. Each getter passes its interface class to
 * DubboReferences.get, which builds one proxy per interface on first use and returns that instance
 * afterwards. Calls on the proxies go to the single configured provider address.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.platform.IAppAuthProvider;
import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.dubbo.interprovider.platform.IAppOperationLogProvider;
import com.weltedex.dubbo.interprovider.platform.IAppProvider;
import com.weltedex.dubbo.interprovider.platform.IAppServerLogProvider;
import com.weltedex.dubbo.interprovider.platform.IDeptProvider;
import com.weltedex.dubbo.interprovider.platform.IHostComputerProvider;
import com.weltedex.dubbo.interprovider.platform.IMenuProvider;
import com.weltedex.dubbo.interprovider.platform.IMenuRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointElasticSearchInfoProvider;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointHadoopInfoProvider;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointKafkaInfoProvider;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointTachyonInfoProvider;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointZookeeperInfoProvider;
import com.weltedex.dubbo.interprovider.platform.IMonitorTypeProvider;
import com.weltedex.dubbo.interprovider.platform.IResourcePackProvider;
import com.weltedex.dubbo.interprovider.platform.IRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IServerProvider;
import com.weltedex.dubbo.interprovider.platform.IUserProvider;

/**
 * 平台模块的服务提供者
 */
public class PlatformConsumer {

	/**
	 * The first call may block while the reference is built; later calls return the cached proxy.
	 */
	public static IUserProvider getUserProvider() {
		return DubboReferences.get(IUserProvider.class);
	}

	public static IRoleProvider getRoleProvider() {
		return DubboReferences.get(IRoleProvider.class);
	}

	public static IMenuRoleProvider getMenuRoleProvider() {
		return DubboReferences.get(IMenuRoleProvider.class);
	}

	/**
	 * Getting the proxy does not contact the provider, because the connection check is disabled.
	 * An unreachable provider shows up on the first method call.
	 */
	public static IAppAuthProvider getAppAuthProvider() {
		return DubboReferences.get(IAppAuthProvider.class);
	}

	public static IAppDeployProvider getAppDeployProvider() {
		return DubboReferences.get(IAppDeployProvider.class);
	}

	public static IAppOperationLogProvider getAppOperationLogProvider() {
		return DubboReferences.get(IAppOperationLogProvider.class);
	}

	public static IAppProvider getAppProvider() {
		return DubboReferences.get(IAppProvider.class);
	}

	public static IAppServerLogProvider getAppServerLogProvider() {
		return DubboReferences.get(IAppServerLogProvider.class);
	}

	/**
	 * These interfaces come from the platform package and are separate classes from the DG
	 * department interface, so they are cached separately.
	 */
	public static IDeptProvider getDeptProvider() {
		return DubboReferences.get(IDeptProvider.class);
	}

	public static IHostComputerProvider getHostComputerProvider() {
		return DubboReferences.get(IHostComputerProvider.class);
	}

	public static IMenuProvider getMenuProvider() {
		return DubboReferences.get(IMenuProvider.class);
	}

	/**
	 * Each monitoring interface is its own class and so gets its own reference, even though all of
	 * them use the same host and port.
	 */
	public static IMonitorPointElasticSearchInfoProvider getMonitorPointElasticSearchInfoProvider() {
		return DubboReferences.get(IMonitorPointElasticSearchInfoProvider.class);
	}

	public static IMonitorPointHadoopInfoProvider getMonitorPointHadoopInfoProvider() {
		return DubboReferences.get(IMonitorPointHadoopInfoProvider.class);
	}

	public static IMonitorPointKafkaInfoProvider getMonitorPointKafkaInfoProvider() {
		return DubboReferences.get(IMonitorPointKafkaInfoProvider.class);
	}

	public static IMonitorPointTachyonInfoProvider getMonitorPointTachyonInfoProvider() {
		return DubboReferences.get(IMonitorPointTachyonInfoProvider.class);
	}

	public static IMonitorPointZookeeperInfoProvider getMonitorPointZookeeperInfoProvider() {
		return DubboReferences.get(IMonitorPointZookeeperInfoProvider.class);
	}

	/**
	 * Each remote call is bounded by the dubbo.timeout value read when the reference was built.
	 */
	public static IMonitorTypeProvider getMonitorTypeProvider() {
		return DubboReferences.get(IMonitorTypeProvider.class);
	}

	public static IResourcePackProvider getResourcePackProvider() {
		return DubboReferences.get(IResourcePackProvider.class);
	}

	/**
	 * This is the platform package's IServerProvider, a different class from the one
	 * DataBaseConsumer returns, so the two getters cache separate proxies.
	 */
	public static IServerProvider getServerProvider() {
		return DubboReferences.get(IServerProvider.class);
	}
}
