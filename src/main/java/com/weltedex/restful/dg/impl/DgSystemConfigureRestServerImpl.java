/*
 * Exposes system configuration over REST by giving the base class the configure provider from
 * DgConsumer. Only the licence lookup does work here; the name check and system-info lookups
 * answer null for any input.
 */
package com.weltedex.restful.dg.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgSystemConfigureProvider;
import com.weltedex.entity.dg.DgSystemConfigure;
import com.weltedex.restful.dg.IDgSystemConfigureRestServer;

import javax.ws.rs.Path;

@Path("dg/systemConfigureRestServer")
public class DgSystemConfigureRestServerImpl extends BaseRestServerInterfaceImpl<DgSystemConfigure> implements IDgSystemConfigureRestServer {
	
	private IDgSystemConfigureProvider dgSystemConfigureProvider = DgConsumer.getDgSystemConfigureProvider();
	
	@Override
	public DubboBaseInterface<DgSystemConfigure> getDubboBaseInterface() {
		this.dgSystemConfigureProvider = DgConsumer.getDgSystemConfigureProvider();
    	return dgSystemConfigureProvider;
	}

	@Override
	public String checkName(String jsonStr) {
		return null;
	}

	@Override
	public String getSystemInfo(String name) {
		return null;
	}

	/**
	 * 获取秘钥
	 */
	@Override
	public String getLicenseInfo() throws Exception {
		
		// Uses the provider field as last set, either at construction or by the latest
		// getDubboBaseInterface call, and passes the provider's licence text through unchanged.
		return dgSystemConfigureProvider.getLicence();
	}

	
	
}
