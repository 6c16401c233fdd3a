/*
 * REST endpoints for service authorization: issue an access token for a clientId and sId, verify a
 * token against a service id, save authorization info, and check whether an authorization already
 * exists. Each method fetches the provider from ResConsumer on every call, delegates to it, and
 * returns the serialized jsonView. None of these methods reads the session user.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAuthInfoProvider;
import com.weltedex.entity.resource.RsServiceAuthInfo;
import com.weltedex.restful.resource.IRsServiceAuthInfoRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/** 
 * 功能描述：服务授权信息RestServer接口实现类
 */
@Path("resource/rsServiceAuthInfoRestServer")
public class RsServiceAuthInfoRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceAuthInfo> implements IRsServiceAuthInfoRestServer {

	@Override
	public IRsServiceAuthInfoProvider getDubboBaseInterface() {
		// Nothing is cached; every call goes back to ResConsumer.
		return ResConsumer.getRsServiceAuthInfoProvider();
	}
	
	/**  
	 * 功能描述：获取accessToken
	 *
	 * @param jsonStr
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceAuthInfoRestServer#getAccessToken(java.lang.String)  
	 */  
	@Override
	public String getAccessToken(String jsonStr) {
		try {
			Map<String,String> map = JSON.parseObject(jsonStr,HashMap.class);
			String clientId = map.get("clientId");
			String sId = map.get("sId");
			// Both clientId and sId are required. If either is absent, the call fails without
			// reaching the provider.
			if(clientId!=null&&sId!=null){
				String token = getDubboBaseInterface().getAccessToken(clientId, sId);
				// A null token from the provider is reported with the same failure message as
				// missing input.
				if(token!=null){
					jsonView.successPack(token);
				}else{
					jsonView.failPack("false", "获取token失败！");
				}
			}else{
				jsonView.failPack("false", "获取token失败！");
			}
		} catch (Exception e) {
			jsonView.failPack("false", "获取token失败！"+e.getMessage());
			log.error("RsServiceAuthInfoRestServerImpl getAccessToken is error,"+ e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView); 
	}
	
	/**  
	 * 功能描述：验证accessToken
	 *
	 * @param accessToken
	 * @param sId
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceAuthInfoRestServer#checkAccessToken(java.lang.String, java.lang.String)  
	 */  
	@Override
	public String checkAccessToken(String accessToken, String sId) {
		try {
			Map<String,String> map = getDubboBaseInterface().checkAccessToken(accessToken, sId);
			// Valid only when the returned map holds a non-null value under the sId key.
			if(map!=null&&map.get(sId)!=null){
				jsonView.successPack("true");
			}else{
				jsonView.failPack("false", "验证token失败！");
			}
		} catch (Exception e) {
			jsonView.failPack("false", "验证token失败！"+e.getMessage());
			log.error("RsServiceAuthInfoRestServerImpl checkAccessToken is error,"+ e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView) ; 
	}
	
	/**
	 * 功能描述：保存授权信息
	 *
	 * @param jsonStr
	 * @return 
	 */  
	@Override
	@POST
	@Path("/creating")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String save(String jsonStr) {
		boolean result = false;
		try{
			RsServiceAuthInfo entity = JSON.parseObject(jsonStr, getEntityClass());
			if(entity!=null){
				result = getDubboBaseInterface().saveAuthInfo(entity);
				// A false result sets only the "exists" message, with no success pack and no log.
				// A null entity leaves jsonView untouched.
				if(!result){
					jsonView.setMessage("exists");
				}else{
					jsonView.successPack(result);
					addOperationLog("保存数据", "jsonStr="+jsonStr, true);
				}
			}
			
		}catch(Exception e){
			jsonView.failPack("false","保存数据失败！"+e.getMessage());
			addOperationLog("保存数据", "jsonStr="+jsonStr, false);
			log.error("RsServiceAuthInfoRestServerImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView) ; 
	}
	
	/**  
	 * 功能描述：验证数据是否已经授权
	 *
	 * @param jsonStr
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceAuthInfoRestServer#checkService(java.lang.String)  
	 */  
	@Override
	public String checkService(String jsonStr) {
		try {
			// All request keys are passed as conditions to findByMap.
			Map<String,Object> map = JSON.parseObject(jsonStr,HashMap.class);
			List<RsServiceAuthInfo> list = getDubboBaseInterface().findByMap(map);
			// Any existing authorization counts as failure; none succeeds with "true".
			if(list!=null&&list.size()>0){
				jsonView.failPack("false", "服务已经对该应用授权！");
			}else{
				jsonView.successPack("true");
			}
		} catch (Exception e) {
			jsonView.failPack("false", "服务已经对该应用授权！"+e.getMessage());
			log.error("RsServiceAuthInfoRestServerImpl checkService is error,"+ e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView) ; 
	}

}
