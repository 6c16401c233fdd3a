/*
 * Checks the update condition carried by a JSON request. The text is parsed into a DBInsertSet and
 * handed to the dg SQL-check provider, and the provider's boolean becomes a success or failure
 * pack in a JsonViewObject that is serialized back as the reply. Blank input and any exception
 * both give the failure pack.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgSqlCheckProvider;
import com.weltedex.restful.dg.IDgSqlCheckRestServer;
import com.weltedex.workflow.workflowui.output.dbinsert.DBInsertSet;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("dg/dgSqlCheckRestServer")
public class DgSqlCheckRestServerImpl implements IDgSqlCheckRestServer {

	private Logger log = LoggerFactory.getLogger(DgSqlCheckRestServerImpl.class);
	private IDgSqlCheckProvider dgSqlCheckProvider = DgConsumer.getDgSqlCheckProvider();
	/**
	 * One view object per server instance, shared by every call; each call packs it again and then
	 * serializes it, so the reply reflects the pack made during that call.
	 */
	private JsonViewObject jsonView = new JsonViewObject();
	
	
	@Override
	public String checkSql(String jsonStr) {
		boolean flag = false;
		try {
			if (!StringUtils.isBlank(jsonStr) && jsonStr != null) {
				DBInsertSet dbInsertSet = JSON.parseObject(jsonStr, DBInsertSet.class);
				flag = dgSqlCheckProvider.checkSql(dbInsertSet);
				if(flag){
					jsonView.successPack("true","更新条件正确!");
				}else{
					jsonView.failPack("false","更新条件错误");
				}
			}else{
				jsonView.failPack("false","更新条件错误");
				return JSON.toJSONString(jsonView);
			}
		} catch (Exception e) {
			jsonView.failPack("false","更新条件错误!");
			log.error("DgDbSourceRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
}
