/*
 * Publishes EtlPluginRunLog records at etl/pluginRunLogRestServer and adds no endpoints of its
 * own; it relies on the inherited base for request handling and only supplies the ETLConsumer
 * provider.
 */
package com.weltedex.restful.etl.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlPluginRunLogProvider;
import com.weltedex.entity.etl.EtlPluginRunLog;
import com.weltedex.restful.etl.IEtlPluginRunLogRestServer;

import javax.ws.rs.Path;

@Path("etl/pluginRunLogRestServer")
public class EtlPluginRunLogRestServerImpl extends BaseRestServerInterfaceImpl<EtlPluginRunLog> implements IEtlPluginRunLogRestServer {

	private IEtlPluginRunLogProvider etlPluginRunLogProvider  = ETLConsumer.getEtlPluginRunLogProvider();
	
	@Override
	public DubboBaseInterface<EtlPluginRunLog> getDubboBaseInterface() {
		// Fetched again on every call, replacing the instance captured when the object was built.
		etlPluginRunLogProvider = ETLConsumer.getEtlPluginRunLogProvider();
    	return etlPluginRunLogProvider;
	}

	
}
