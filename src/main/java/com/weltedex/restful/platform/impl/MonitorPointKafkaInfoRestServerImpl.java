/*
 * Exposes MonitorPointKafkaInfo records over REST under the
 * platform/monitorPointKafkaInfoRestServer path, with all request handling inherited from
 * BaseRestServerInterfaceImpl. The only local piece is the remote provider that the inherited
 * operations reach through getDubboBaseInterface.
 */
package com.weltedex.restful.platform.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointKafkaInfoProvider;
import com.weltedex.entity.platform.MonitorPointKafkaInfo;
import com.weltedex.restful.platform.IMonitorPointKafkaInfoRestServer;

import javax.ws.rs.Path;

@Path("platform/monitorPointKafkaInfoRestServer")
public class MonitorPointKafkaInfoRestServerImpl extends BaseRestServerInterfaceImpl<MonitorPointKafkaInfo> implements IMonitorPointKafkaInfoRestServer {

	/**
	 * Fetched from PlatformConsumer once, when each instance is constructed.
	 */
	private IMonitorPointKafkaInfoProvider monitorPointKafkaInfoProvider = PlatformConsumer.getMonitorPointKafkaInfoProvider();
	
	@Override
	public DubboBaseInterface<MonitorPointKafkaInfo> getDubboBaseInterface() {
		return monitorPointKafkaInfoProvider;
	}

}
