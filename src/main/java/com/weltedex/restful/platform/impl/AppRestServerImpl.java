/*
 * Serves app records over REST: name and code checks, listing apps for a given user or for the
 * user from the base class, and batch deletion. App data comes from the app provider. The app-auth
 * provider is consulted so that apps still referenced by authorization rows are not deleted. Each
 * endpoint returns the inherited jsonView serialized as a JSON string.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppAuthProvider;
import com.weltedex.dubbo.interprovider.platform.IAppProvider;
import com.weltedex.entity.platform.App;
import com.weltedex.entity.platform.AppAuth;
import com.weltedex.restful.platform.IAppRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("base/appRestServer")
public class AppRestServerImpl extends BaseRestServerInterfaceImpl<App> implements IAppRestServer {

	/**
	 * 应用服务类.
	 */
	private IAppProvider appProvider = PlatformConsumer.getAppProvider();

	/**
	 * appAuthService.
	 */
	private IAppAuthProvider appAuthProvider = PlatformConsumer.getAppAuthProvider();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DubboBaseInterface<App> getDubboBaseInterface() {
		return appProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String checkName(String jsonStr) {
		boolean flag = false;
		String result = "";
		try {
			// 将字符串转化为对象
			App app = JSON.parseObject(jsonStr, this.getEntityClass());
			// If parsing yields null, as with an empty body, no pack is set here and the view is
			// serialized without this method setting it.
			if (app != null) {
				// 查询是否存在
				flag = appProvider.checkName(app);
				result = JSON.toJSONString(flag);
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,jsonStr:{" + jsonStr + "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String appCodeCheck(String jsonStr) {
		boolean flag = false;
		String result = "";
		try {
			// 将字符串转化为对象
			App app = JSON.parseObject(jsonStr, this.getEntityClass());
			if (app != null) {
				// 查询是否存在
				flag = appProvider.appCodeCheck(app);
				result = JSON.toJSONString(flag);
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,jsonStr:{" + jsonStr + "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String findByUserId(String userId) {
		// 判断是否是空
		if (StringUtils.isBlank(userId)) {
			log.error("accepted userId was null");
			// Returns a fail pack with an empty message without calling the provider.
			return JSON.toJSONString(jsonView.failPack(""));
		}
		try {
			// 查询userId对应的数据
			List<App> list = appProvider.findByUserId(userId);
			// A null list from the provider leaves the view unset by this method, while an empty
			// list is still packed as "[]".
			if (list != null) {
				jsonView.successPack(JSON.toJSONString(list));
			}
		} catch (Exception e) {
			log.error("failed to query app list by userId.{userId:" + userId + "}", e);
			jsonView.failPack(e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAppListByUser() {
		// 初始化
		List<App> appList = Lists.newArrayList();
		// Takes the user id from the base class rather than from a request parameter.
		String userId = super.getUserId();
		try {
			// 查询userId对应的数据
			appList = appProvider.findByUserId(userId);

			if (appList != null) {
				jsonView.successPack(JSON.toJSONString(appList));
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("failed to getAppListByUser {userId:" + userId + "}");
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * Deletes each comma-separated id that no authorization references, and counts the ones kept.
	 * For example, "a,b" where a is granted to a user keeps a, deletes b and returns payload
	 * "false"; null ids delete nothing and return "true".
	 */
	public String deleteByIds(String ids) {
		boolean flag = false;
		int count = 0;
		try {
			if (ids != null) {
				String[] idArray = ids.split(",");
				for (String id : idArray) {
					if (isAlreadyAuth(id)) {
						count++;
					} else {
						appProvider.deleteById(id);
					}
				}
			}
			
			if (count>0) {
				jsonView.successPack("false");
			}else {
				jsonView.successPack("true");
			}
		} catch (Exception e) {
			jsonView.failPack("false");
			log.error("AppRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * Queries authorization rows by appId; any matching row means the app is in use.
	 */
	private boolean isAlreadyAuth(String id){
		Map<String, Object> map = Maps.newHashMap();
		try {
			map.put("appId", id);
			List<AppAuth> appAuthList = appAuthProvider.findByMap(map);
			// A null list from the provider throws here and is caught, so the method falls through
			// to its final return.
			if (appAuthList.size()>0) {
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 查不清授权时按已授权处理，不删除该应用
		return true;
	}

}
