/*
 * Serves table-column records over REST; all request handling comes from
 * BaseRestServerInterfaceImpl, which reaches the data through the column provider that
 * getDubboBaseInterface returns.
 */
package com.weltedex.restful.dg.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgTableColumnProvider;
import com.weltedex.entity.dg.DgTableColumn;
import com.weltedex.restful.dg.IDgTableColumnRestServer;

import javax.ws.rs.Path;

@Path("dg/tableColumnRestServer")
public class DgTableColumnRestServerImpl extends BaseRestServerInterfaceImpl<DgTableColumn> implements IDgTableColumnRestServer {
	
	/**
	 * Filled once at construction from DgConsumer, then replaced by getDubboBaseInterface whenever
	 * the base class asks for the provider.
	 */
	private IDgTableColumnProvider dgTableColumnProvider = DgConsumer.getDgTableColumnProvider();
	
	@Override
	public DubboBaseInterface<DgTableColumn> getDubboBaseInterface() {
		// Re-read from DgConsumer on each call.
		this.dgTableColumnProvider = DgConsumer.getDgTableColumnProvider();
    	return dgTableColumnProvider;
	}

}
