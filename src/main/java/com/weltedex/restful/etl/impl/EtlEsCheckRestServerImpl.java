/*
 * Validates an Elasticsearch query setting over REST. checkEs parses the request into an
 * ElasticSelectSet and lets the provider judge it, and the response carries data "true" only when
 * the provider returns true. This class does not extend the base REST class, so it keeps its own
 * logger and jsonView.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlEsCheckProvider;
import com.weltedex.restful.etl.IEtlEsCheckRestServer;
import com.weltedex.workflow.workflowui.input.indexdb.ElasticSelectSet;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 检查Es数据库
 *
 */
@Path("etl/etlEsCheckRestServer")
public class EtlEsCheckRestServerImpl implements IEtlEsCheckRestServer{
	private Logger log = LoggerFactory.getLogger(EtlEsCheckRestServerImpl.class);
	private IEtlEsCheckProvider etlEsCheckProvider = ETLConsumer.getEtlEsCheckProvider();
	/**
	 * Each call packs this instance-wide envelope before it serializes it.
	 */
	private JsonViewObject jsonView = new JsonViewObject();
	@Override
	public String checkEs(String jsonStr) {
		boolean flag=false;
		try{
			// Blank input fails at once, without a provider call.
			if(StringUtils.isBlank(jsonStr) || jsonStr==null){
				jsonView.failPack("false", "查询条件错误");
				return JSON.toJSONString(jsonView);
			}
			ElasticSelectSet elasticSelectSet=JSON.parseObject(jsonStr,ElasticSelectSet.class);
			flag=etlEsCheckProvider.checkEs(elasticSelectSet);
			if(flag){
				jsonView.successPack("true", "查询条件正确!");
			}else{
				jsonView.failPack("false", "查询条件错误");
			}
		}catch (Exception e){
			jsonView.failPack("false", "查询条件错误!");
			log.error("DgDbSourceRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
}
