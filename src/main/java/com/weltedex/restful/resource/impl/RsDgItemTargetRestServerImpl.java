/*
 * Exposes RsDgItemTarget records at resource/rsDgItemTargetRestServer, relying entirely on the
 * base class for its operations and fetching the provider from ResConsumer on each
 * getDubboBaseInterface call.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemTargetProvider;
import com.weltedex.entity.resource.RsDgItemTarget;
import com.weltedex.restful.resource.IRsDgItemTargetRestServer;

import javax.ws.rs.Path;

@Path("resource/rsDgItemTargetRestServer")
public class RsDgItemTargetRestServerImpl extends BaseRestServerInterfaceImpl<RsDgItemTarget> implements IRsDgItemTargetRestServer {

	/**
	 * Stays null until getDubboBaseInterface assigns it.
	 */
	private IRsDgItemTargetProvider rsDgItemTargetService;

	@Override
	public DubboBaseInterface<RsDgItemTarget> getDubboBaseInterface() {
		rsDgItemTargetService= ResConsumer.getRsDgItemTargetProvider();
		return rsDgItemTargetService;
	}

	@Override
	public String getConfig(String itemId) {
		return null;
	}

}
