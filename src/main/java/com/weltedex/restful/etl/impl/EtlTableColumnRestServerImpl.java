/*
 * Serves EtlTableColumn records at etl/tableColumnRestServer and adds nothing to the inherited
 * REST base except the ETLConsumer provider.
 */
package com.weltedex.restful.etl.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlTableColumnProvider;
import com.weltedex.entity.etl.EtlTableColumn;
import com.weltedex.restful.etl.IEtlTableColumnRestServer;

import javax.ws.rs.Path;

@Path("etl/tableColumnRestServer")
public class EtlTableColumnRestServerImpl extends BaseRestServerInterfaceImpl<EtlTableColumn> implements IEtlTableColumnRestServer {

	private IEtlTableColumnProvider etlTableColumnProvider  = ETLConsumer.getEtlTableColumnProvider();
	
	@Override
	public DubboBaseInterface<EtlTableColumn> getDubboBaseInterface() {
		// Each call fetches the provider again and overwrites the field set when the object was
		// built, then returns the fresh one.
		etlTableColumnProvider = ETLConsumer.getEtlTableColumnProvider();
    	return etlTableColumnProvider;
	}

	
}
