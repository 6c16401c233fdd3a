/*
 * Serves server records over REST, routing the inherited generic operations to the server provider
 * and adding a name check and a save that stamps the tenant. Each handler packs its outcome into
 * the inherited jsonView and returns the whole view serialized as JSON.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IServerProvider;
import com.weltedex.entity.platform.Server;
import com.weltedex.restful.platform.IServerRestServer;

import javax.ws.rs.Path;

@Path("base/serverRestServer")
public class ServerRestServerImpl extends BaseRestServerInterfaceImpl<Server> implements IServerRestServer {

	private IServerProvider serverProvider = PlatformConsumer.getServerProvider();
	
	@Override
	public DubboBaseInterface<Server> getDubboBaseInterface() {
		return serverProvider;
	}

	/**
	 * 校验服务器名称是否重复
	 */
	@Override
	public String checkName(String jsonStr) {
		boolean flag = false;
		String result="";
		try {
			// A blank body, or one that parses to null, skips the provider call; nothing is
			// packed, and the view is returned as it stands.
			if (StringUtils.isNotBlank(jsonStr)) {
				Server server = JSON.parseObject(jsonStr, getEntityClass());
				if (server != null) {
					flag = serverProvider.checkName(server);
					result = JSON.toJSONString(flag);
					jsonView.successPack(result);
				}
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("serverRestServerImpl checkName JSON parse error,{jsonStr:"+jsonStr+"},"+e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	public String save(String jsonStr) {
		String result="";
		try {
			Server server = JSON.parseObject(jsonStr, getEntityClass());
			if (server != null) {
				String userId= super.getUserId();
				// The tenant is always the current user's id, replacing any tenantId the client
				// sent in the body.
				server.setTenantId(userId);
				result = serverProvider.save(server);
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			// Any exception ends up here. When it carries no message, a fixed failure text is
			// packed instead.
			if (StringUtils.isBlank(message)) {
				message = "保存数据失败！";
			}
			jsonView.failPack("false", message);
			log.error("ServerRestServiceImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		
		return result;
	}
}
