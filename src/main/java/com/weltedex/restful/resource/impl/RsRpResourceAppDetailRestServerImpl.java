/*
 * Exposes the resource app detail entity over REST at its path, relying entirely on the inherited
 * base implementation together with the provider supplied below.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppDetailProvider;
import com.weltedex.entity.resource.RsRpResourceAppDetail;
import com.weltedex.restful.resource.IRsRpResourceAppDetailRestServer;

import javax.ws.rs.Path;

@Path("resource/rsRpResourceAppDetailRestServer")
public class RsRpResourceAppDetailRestServerImpl extends BaseRestServerInterfaceImpl<RsRpResourceAppDetail> implements IRsRpResourceAppDetailRestServer {
	private IRsRpResourceAppDetailProvider rsRpResourceAppDetailService;

	/**
	 * Looks up the provider from ResConsumer on every call and caches it in the field, which stays
	 * null until this method first runs.
	 */
	@Override
    public DubboBaseInterface<RsRpResourceAppDetail> getDubboBaseInterface() {
		rsRpResourceAppDetailService = ResConsumer.getRsRpResourceAppDetailProvider();
        return rsRpResourceAppDetailService;
    }

}
