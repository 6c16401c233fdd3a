/*
 * Serves MonitorType records over REST, routing the inherited generic operations to the remote
 * monitor type provider. It also adds a name check that hands the duplicate test to that provider
 * and wraps the boolean answer in the inherited jsonView.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMonitorTypeProvider;
import com.weltedex.entity.platform.MonitorType;
import com.weltedex.restful.platform.IMonitorTypeRestServer;

import javax.ws.rs.Path;

@Path("platform/monitorTypeRestServer")
public class MonitorTypeRestServerImpl extends BaseRestServerInterfaceImpl<MonitorType> implements IMonitorTypeRestServer {

	private IMonitorTypeProvider monitorTypeProvider = PlatformConsumer.getMonitorTypeProvider();
	
	@Override
	public DubboBaseInterface<MonitorType> getDubboBaseInterface() {
		return monitorTypeProvider;
	}
	
	@Override
	public String checkName(String jsonStr){
		boolean flag=false;
		String result="";
		try {
			// The body is bound to the entity class supplied by the base class. Only
			// DubboProviderException is caught below, so other failures are not handled in this
			// method.
			MonitorType monitorType=JSON.parseObject(jsonStr, getEntityClass());
			flag=monitorTypeProvider.checkName(monitorType);
			// The flag itself is serialized, so the view carries the string true or false as its
			// payload.
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			log.error("check name error,{errorInfo:"+e.getMessage()+"}", e);
		}
		// Whether success or failure was packed, the whole view becomes the response, replacing
		// the intermediate result.
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
}
