/*
 * Returns the field definitions of one service. The id is handed to the service-columns provider
 * and the resulting list is packed into jsonView; errors are logged and packed as failures.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceColumnsProvider;
import com.weltedex.entity.resource.RsServiceColumns;
import com.weltedex.restful.resource.IRsServiceColumnsRestServer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/** 
 * 功能描述：服务字段RestServer接口实现类
 */
@Path("resource/rsServiceColumnsRestServer")
public class RsServiceColumnsRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceColumns> implements IRsServiceColumnsRestServer {

	@Override
	public IRsServiceColumnsProvider getDubboBaseInterface() {
		return ResConsumer.getRsServiceColumnsProvider();
	}
	
	/**  
	 * 功能描述：根据服务id获取服务字段信息
	 *
	 * @param id
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceColumnsRestServer#getServiceColumns(java.lang.String)  
	 */  
	@Override
	public String getServiceColumns(String id){
		List<RsServiceColumns> list = new ArrayList<>();
		try {
			// The provider's list is packed as returned.
			list = getDubboBaseInterface().getServiceColumns(id);
			jsonView.successPack(list);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("RsServiceColumnsRestServerImpl getServiceColumns JSON parse error"+e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView) ; 
	}

}
