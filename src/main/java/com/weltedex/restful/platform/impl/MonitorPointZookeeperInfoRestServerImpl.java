/*
 * Exposes MonitorPointZookeeperInfo records over REST under the
 * platform/monitorPointZookeeperInfoRestServer path, with all request handling inherited from
 * BaseRestServerInterfaceImpl. The only local piece is the remote provider that the inherited
 * operations reach through getDubboBaseInterface.
 */
package com.weltedex.restful.platform.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointZookeeperInfoProvider;
import com.weltedex.entity.platform.MonitorPointZookeeperInfo;
import com.weltedex.restful.platform.IMonitorPointZookeeperInfoRestServer;

import javax.ws.rs.Path;

@Path("platform/monitorPointZookeeperInfoRestServer")
public class MonitorPointZookeeperInfoRestServerImpl extends BaseRestServerInterfaceImpl<MonitorPointZookeeperInfo> implements IMonitorPointZookeeperInfoRestServer {

	/**
	 * Fetched from PlatformConsumer once, when each instance is constructed, and shared by every
	 * inherited operation.
	 */
	private IMonitorPointZookeeperInfoProvider monitorPointZookeeperInfoProvider = PlatformConsumer.getMonitorPointZookeeperInfoProvider();
	
	@Override
	public DubboBaseInterface<MonitorPointZookeeperInfo> getDubboBaseInterface() {
		return monitorPointZookeeperInfoProvider;
	}

}
