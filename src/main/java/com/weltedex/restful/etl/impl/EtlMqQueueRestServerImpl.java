/*
 * Exposes EtlMqQueue records under the etl/mqQueueRestServer path by giving the inherited REST
 * base a remote provider from ETLConsumer; the base class does all the request handling.
 */
package com.weltedex.restful.etl.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlMqQueueProvider;
import com.weltedex.entity.etl.EtlMqQueue;
import com.weltedex.restful.etl.IEtlMqQueueRestServer;

import javax.ws.rs.Path;

@Path("etl/mqQueueRestServer")
public class EtlMqQueueRestServerImpl extends BaseRestServerInterfaceImpl<EtlMqQueue> implements IEtlMqQueueRestServer {

	private IEtlMqQueueProvider etlMqQueueProvider  = ETLConsumer.getEtlMqQueueProvider();
	
	@Override
	public DubboBaseInterface<EtlMqQueue> getDubboBaseInterface() {
		// Reads the provider again on each call, so the field always matches what this method
		// returns.
		etlMqQueueProvider = ETLConsumer.getEtlMqQueueProvider();
    	return etlMqQueueProvider;
	}
	
}
