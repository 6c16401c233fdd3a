/*
 * Exposes RsDiCompareDetail records at resource/rsDiCompareDetailRestServer with only the base
 * class's generic operations, backed by the provider that getDubboBaseInterface fetches from
 * ResConsumer.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareDetailProvider;
import com.weltedex.entity.resource.RsDiCompareDetail;
import com.weltedex.restful.resource.IRsDiCompareDetailRestServer;

import javax.ws.rs.Path;

@Path("resource/rsDiCompareDetailRestServer")
public class RsDiCompareDetailRestServerImpl extends BaseRestServerInterfaceImpl<RsDiCompareDetail> implements IRsDiCompareDetailRestServer {

	/**
	 * Null until getDubboBaseInterface assigns it on first use.
	 */
	private IRsDiCompareDetailProvider rsDiCompareDetailService;

	@Override
	public DubboBaseInterface<RsDiCompareDetail> getDubboBaseInterface() {
		rsDiCompareDetailService= ResConsumer.getRsDiCompareDetailProvider();
		return rsDiCompareDetailService;
	}

}
