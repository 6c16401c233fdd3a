/*
 * Exposes MonitorPointTachyonInfo records over REST under the
 * platform/monitorPointTachyonInfoRestServer path, with all request handling inherited from
 * BaseRestServerInterfaceImpl. The only local piece is the remote provider that the inherited
 * operations reach through getDubboBaseInterface.
 */
package com.weltedex.restful.platform.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointTachyonInfoProvider;
import com.weltedex.entity.platform.MonitorPointTachyonInfo;
import com.weltedex.restful.platform.IMonitorPointTachyonInfoRestServer;

import javax.ws.rs.Path;

@Path("platform/monitorPointTachyonInfoRestServer")
public class MonitorPointTachyonInfoRestServerImpl extends BaseRestServerInterfaceImpl<MonitorPointTachyonInfo> implements IMonitorPointTachyonInfoRestServer {

	/**
	 * Fetched from PlatformConsumer once, when each instance is constructed.
	 */
	private IMonitorPointTachyonInfoProvider monitorPointTachyonInfoProvider = PlatformConsumer.getMonitorPointTachyonInfoProvider();
	
	@Override
	public DubboBaseInterface<MonitorPointTachyonInfo> getDubboBaseInterface() {
		return monitorPointTachyonInfoProvider;
	}

}
