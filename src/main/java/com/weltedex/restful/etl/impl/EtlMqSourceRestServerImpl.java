/*
 * Serves EtlMqSource records through the inherited REST base and adds a check on whether a name is
 * free. The remote provider is fetched from ETLConsumer when the object is built and again on each
 * getDubboBaseInterface call. checkName uses that field, so it works with whichever provider was
 * fetched last.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlMqSourceProvider;
import com.weltedex.entity.etl.EtlMqSource;
import com.weltedex.restful.etl.IEtlMqSourceRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/mqSourceRestServer")
public class EtlMqSourceRestServerImpl extends BaseRestServerInterfaceImpl<EtlMqSource> implements IEtlMqSourceRestServer {

	private IEtlMqSourceProvider etlMqSourceProvider  = ETLConsumer.getEtlMqSourceProvider();
	
	@Override
	public DubboBaseInterface<EtlMqSource> getDubboBaseInterface() {
		etlMqSourceProvider = ETLConsumer.getEtlMqSourceProvider();
    	return etlMqSourceProvider;
	}

	@Override
	public String checkName(String jsonStr) {
		try {
			EtlMqSource mqSource = JSON.parseObject(jsonStr,EtlMqSource.class);
			String name = mqSource.getSourceName();
			String id = mqSource.getId();
			// When an existing record is edited and keeps its stored name, the name counts as
			// free; the payload "false" means not taken.
			if (StringUtils.isNotEmpty(id)){
		    	EtlMqSource oldmqSource = etlMqSourceProvider.findById(id);
		    	if(name.equals(oldmqSource.getSourceName())){
		    		jsonView.successPack("false", "名称可以使用");
		    		return JSON.toJSONString(jsonView);	
		    	}
		    }
			// A provider result of true means the name already exists. A null name sent with an
			// id, or an id with no stored record, throws and ends in the catch.
			boolean flag = etlMqSourceProvider.checkName(name);
			if(flag){
				jsonView.successPack("true", "名称已存在!");
				addOperationLog("名称已存在", "jsonStr="+jsonStr, false);
			}else{
				jsonView.successPack("false", "名称可以使用");
				addOperationLog("名称可以使用", "jsonStr="+jsonStr, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "查询名称失败!");
			addOperationLog("查询名称", "jsonStr="+jsonStr, false);
			log.error("EtlMqSourceRestServerImpl checkName is error,{jsonStr:"+jsonStr+"}",e);
		}
		return JSON.toJSONString(jsonView);	
	}
	
}
