/*
 * Serves relational database sources over REST, mainly through checkName, which tells the client
 * whether a source name is already taken. The provider comes from ETLConsumer when the object is
 * built and is fetched again whenever getDubboBaseInterface runs. checkName parses the request
 * into an EtlDbSource, answers at once for an existing record whose name is unchanged, and
 * otherwise asks the provider.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlDbSourceProvider;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.restful.etl.IEtlDbSourceRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 提供关系数据库的操作
 */
@Path("etl/dbSourceRestServer")
public class EtlDbSourceRestServerImpl extends
        BaseRestServerInterfaceImpl<EtlDbSource> implements
        IEtlDbSourceRestServer {
	private IEtlDbSourceProvider etlDbSourceProvider = ETLConsumer
			.getEtlDbSourceProvider();
	
	@Override
	public DubboBaseInterface<EtlDbSource> getDubboBaseInterface() {
		etlDbSourceProvider = ETLConsumer
				.getEtlDbSourceProvider();
		return etlDbSourceProvider;
	}

	@Override
	public String checkName(String jsonStr) {

		try {
		    EtlDbSource dbSource = JSON.parseObject(jsonStr, EtlDbSource.class);
			String name = dbSource.getSourceName();
			String sourceType=dbSource.getSourceType();
			String id =dbSource.getId();
			// A request with an id is an edit. If the name and type equal the stored record's, the
			// source may keep its own name, so data "false" (free) is returned without the
			// provider check.
			if(StringUtils.isNotEmpty(id)){
				EtlDbSource oldEtlDbSource =etlDbSourceProvider.findById(id);
				if(name.equals(oldEtlDbSource.getSourceName())&&sourceType.equals(oldEtlDbSource.getSourceType())){
					jsonView.successPack("false", "名称可以使用");
					return JSON.toJSONString(jsonView);
				}
			}
			boolean flag = etlDbSourceProvider.checkName(dbSource);
			if (flag) {
				// Data "true" means the name is taken, and "false" means it is free.
				jsonView.successPack("true", "名称已存在!");
				addOperationLog("名称已存在", "jsonStr=" + jsonStr, false);
			} else {
				jsonView.successPack("false", "名称可以使用");
				addOperationLog("名称可以使用", "jsonStr=" + jsonStr, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "查询名称失败!");
			addOperationLog("查询名称","jsonStr=" +  jsonStr, false);
			log.error("EtlDbSourceRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}


	
}
