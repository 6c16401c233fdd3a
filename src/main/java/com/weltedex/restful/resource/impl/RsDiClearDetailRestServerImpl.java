/*
 * Exposes RsDiClearDetail records at resource/rsDiClearDetailRestServer with only the base class's
 * generic operations, backed by the provider that getDubboBaseInterface fetches from ResConsumer.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDiClearDetailProvider;
import com.weltedex.entity.resource.RsDiClearDetail;
import com.weltedex.restful.resource.IRsDiClearDetailRestServer;

import javax.ws.rs.Path;

@Path("resource/rsDiClearDetailRestServer")
public class RsDiClearDetailRestServerImpl extends BaseRestServerInterfaceImpl<RsDiClearDetail> implements IRsDiClearDetailRestServer {

	/**
	 * Null until the first getDubboBaseInterface call sets it.
	 */
	private IRsDiClearDetailProvider rsDiClearDetailService;

	@Override
	public DubboBaseInterface<RsDiClearDetail> getDubboBaseInterface() {
		rsDiClearDetailService= ResConsumer.getRsDiClearDetailProvider();
		return rsDiClearDetailService;
	}

}
