/*
 * Checks whether a service application already exists. The request's JSON fields are passed as
 * query conditions to the service-application provider, and the answer is packed into jsonView.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAppProvider;
import com.weltedex.entity.resource.RsServiceApp;
import com.weltedex.restful.resource.IRsServiceAppRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/** 
 * 功能描述：   服务应用信息RestServerImpl接口实现类
 */
@Path("resource/rsServiceAppRestServer")
public class RsServiceAppRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceApp> implements IRsServiceAppRestServer {

	private IRsServiceAppProvider rsServiceAppService;
	
	@Override
	public IRsServiceAppProvider getDubboBaseInterface() {
		// The provider is fetched anew on every call and stored in the field before being
		// returned.
		rsServiceAppService = ResConsumer.getRsServiceAppProvider();
		return this.rsServiceAppService;
	}

	/**  
	 * 功能描述：检查服务是否已经申请
	 *
	 * @param jsonStr
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceAppRestServer#checkService(java.lang.String)  
	 */  
	@Override
	public String checkService(String jsonStr) {
		try {
			// Every key in the request becomes a query condition.
			Map<String,Object> map = JSON.parseObject(jsonStr,HashMap.class);
			List<RsServiceApp> list = getDubboBaseInterface().findByMap(map);
			// Any match is reported as a failure ("already applied"); no match succeeds with
			// "true". An exception also reports the same text with its message appended.
			if(list!=null&&list.size()>0){
				jsonView.failPack("false", "服务已经申请！");
			}else{
				jsonView.successPack("true");
			}
		} catch (Exception e) {
			jsonView.failPack("false", "服务已经申请！"+e.getMessage());
			log.error("RsServiceAppRestServerImpl checkService is error,"+ e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView) ; 
	}

}
