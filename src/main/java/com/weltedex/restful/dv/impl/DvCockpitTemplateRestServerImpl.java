/*
 * Exposes DvCockpitTemplate records over REST using only the inherited base operations.
 * getDubboBaseInterface supplies those operations with the template provider, fetched from
 * DvConsumer on every call and kept in the field.
 */
package com.weltedex.restful.dv.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitTemplateProvider;
import com.weltedex.entity.dv.DvCockpitTemplate;
import com.weltedex.restful.dv.IDvCockpitTemplateRestServer;

import javax.ws.rs.Path;

/**
 * 驾驶舱模板业务实现类
 */
@Path("dv/dvCockpitTemplateRestServer")
public class DvCockpitTemplateRestServerImpl extends BaseRestServerInterfaceImpl<DvCockpitTemplate> 
												 implements IDvCockpitTemplateRestServer {
	
	private IDvCockpitTemplateProvider dvCockpitTemplateService;
	
	@Override
	public DubboBaseInterface<DvCockpitTemplate> getDubboBaseInterface() {
		// Because the provider is fetched again on each call, the field always holds the value
		// DvConsumer returned most recently.
		dvCockpitTemplateService = DvConsumer.getDvCockpitTemplateProvider();
		return dvCockpitTemplateService;
	}
	
}
