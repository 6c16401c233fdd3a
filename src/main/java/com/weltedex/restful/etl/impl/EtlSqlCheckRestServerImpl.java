/*
 * Checks an update condition sent as JSON by parsing it into a DBInsertSet and asking the
 * ETLConsumer SQL-check provider whether it holds. It has no base class, so it keeps its own
 * logger and JsonViewObject, and one instance reuses that view across calls.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlSqlCheckProvider;
import com.weltedex.restful.etl.IEtlSqlCheckRestServer;
import com.weltedex.workflow.workflowui.output.dbinsert.DBInsertSet;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新条件校验
 *
 */

@Path("etl/etlSqlCheckRestServer")
public class EtlSqlCheckRestServerImpl implements IEtlSqlCheckRestServer{

	private Logger log = LoggerFactory.getLogger(EtlSqlCheckRestServerImpl.class);
	private IEtlSqlCheckProvider etlSqlCheckProvider  = ETLConsumer.getEtlSqlCheckProvider();
	private JsonViewObject jsonView = new JsonViewObject();
	
	@Override
	public String checkSql(String jsonStr) {
		boolean flag=false;
		try {
			// Blank input fails at once, without calling the provider.
			if(StringUtils.isBlank(jsonStr)||jsonStr==null){
				jsonView.failPack("false", "更新条件错误");
				return JSON.toJSONString(jsonView);	
			}
			DBInsertSet dbInsertSet = JSON.parseObject(jsonStr, DBInsertSet.class);
			flag = etlSqlCheckProvider.checkSql(dbInsertSet);
			// A false result and a thrown exception both report failure; the two messages differ
			// only in the trailing mark.
			if(flag){
				jsonView.successPack("true", "更新条件正确!");
			}else{
				jsonView.failPack("false", "更新条件错误");
			}
		} catch (Exception e) {
			jsonView.failPack("false", "更新条件错误!");
			log.error("DgDbSourceRestServerImpl checkName is error,{jsonStr:"+jsonStr+"}",e);
		}
		return JSON.toJSONString(jsonView);	
	}
	
}
