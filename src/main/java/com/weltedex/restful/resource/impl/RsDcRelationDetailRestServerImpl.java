/*
 * Exposes suspected relation detail records over REST under resource/rsDcRelationDetailRestServer,
 * relying entirely on the inherited base endpoints and supplying only the remote provider they
 * delegate to.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationDetailProvider;
import com.weltedex.entity.resource.RsDcRelationDetail;
import com.weltedex.restful.resource.IRsDcRelationDetailRestServer;

import javax.ws.rs.Path;

/**
 * Description:RsDcRelationDetail疑似关联详情接口
 */
@Path("resource/rsDcRelationDetailRestServer")
public class RsDcRelationDetailRestServerImpl extends BaseRestServerInterfaceImpl<RsDcRelationDetail>
		implements IRsDcRelationDetailRestServer {
	
	private IRsDcRelationDetailProvider rsDcRelationDetailService;
	
	@Override
	public DubboBaseInterface<RsDcRelationDetail> getDubboBaseInterface() {
		// The field is null until the first call, which assigns a provider from ResConsumer; every
		// later call reassigns it.
		rsDcRelationDetailService = ResConsumer.getRsDcRelationDetailProvider();
		return rsDcRelationDetailService;
	}
	
}
