/*
 * Exposes application records over REST under resource/rsAppInfoRestServer, delegating storage to
 * a remote provider fetched from ResConsumer on every getDubboBaseInterface call. Each endpoint
 * catches exceptions into a failure pack on the inherited jsonView and returns that view
 * serialized with fastjson. Deletion checks a second provider for service authorization records
 * and refuses to remove any application that still has them.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.IDGenerator;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsAppInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAuthInfoProvider;
import com.weltedex.entity.resource.RsAppInfo;
import com.weltedex.entity.resource.RsServiceAuthInfo;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.restful.resource.IRsAppInfoRestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * Description:应用信息
 */
@Path("resource/rsAppInfoRestServer")
public class RsAppInfoRestServerImpl extends BaseRestServerInterfaceImpl<RsAppInfo> implements
		IRsAppInfoRestServer {

	@Override
	public IRsAppInfoProvider getDubboBaseInterface() {
		return ResConsumer.getRsAppInfoProvider();
	}
	
	/**
	 * Obtained once when the instance is built and used only by deleteByIds to look up
	 * authorization records keyed by clientId.
	 */
	public IRsServiceAuthInfoProvider rsServiceAuthInfoProvider = ResConsumer.getRsServiceAuthInfoProvider();
	
	@Override
	public String findTreeNode() {
		List<TreeNode> result = new ArrayList<TreeNode>();
		try {
			result = this.getDubboBaseInterface().findTree();
			this.jsonView.successPack(result);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			log.error("RsAppInfoRestServerImpl findTreeNode JSON parse error"  + e.getMessage(), e);
		}
		return JSON.toJSONString(this.jsonView);
	}
	
	@Override
	public String getClientId() {
		try {
			// The generated id is only returned to the caller; nothing is stored here.
			String id = IDGenerator.getID();
			this.jsonView.successPack(id);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			log.error("RsAppInfoRestServerImpl getClientId JSON parse error"  + e.getMessage(), e);
		}
		
		return JSON.toJSONString(this.jsonView);
	}
	
	@Override
	public String queryAppList(String json) {

		List<RsAppInfo> list = new ArrayList<RsAppInfo>();
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// The request body is read as a plain map of query conditions and passed unchanged to
			// the provider; unlike the other endpoints, failures here are packed but not logged.
			map = JSON.parseObject(json, HashMap.class);
			list = this.getDubboBaseInterface().queryAppList(map);
			
			this.jsonView.successPack(list);
			
		} catch (Exception e) {
			this.jsonView.failPack(e);
		}
		return JSON.toJSONString(this.jsonView);
	}
	
	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int total = 0;
		StringBuffer deleteFailIds = new StringBuffer();
		String id = "";
		try{
			if(!StringUtils.isBlank(ids)){
				String[] idArray = ids.split(",");
				if( idArray != null ){
					total = idArray.length;
				}
				// Each id is checked separately, so one blocked id does not stop the others; e.g.
				// "a,b,c" where b still has authorization records deletes a and c, leaving count 2
				// of total 3.
				for(int i = 0; i < total; i++ ){
					id = idArray[i];
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("clientId", id);
					List<RsServiceAuthInfo> rsServiceAuthInfo = rsServiceAuthInfoProvider.findByMap(map);
					if( rsServiceAuthInfo == null || rsServiceAuthInfo.isEmpty() ){
						// An id counts as deleted only when the provider reports true; ids refused
						// here are not added to deleteFailIds, which records only ids blocked by
						// authorization records.
						flag = this.getDubboBaseInterface().deleteById(id);
						if( flag ){
							count++;
						}
					}else{
						if( i == 0 ){
							deleteFailIds.append(id);
						} else {
							deleteFailIds.append(",").append(id);
						}
					}
				}
			}
			
			// A blank ids string leaves both counters at 0, so it is reported as a successful
			// delete.
			if( count == total ){
				this.jsonView.successPack("true", "删除数据成功!");
				this.addOperationLog("删除数据", "ids=" + ids, true);
			}else{
				this.jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total-count) + "条数据删除失败！");
				this.addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(), false);
			}
		}catch(Exception e){
			this.jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			this.addOperationLog("删除数据", "id=" + ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error," + "{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(this.jsonView);
	}
	
}
