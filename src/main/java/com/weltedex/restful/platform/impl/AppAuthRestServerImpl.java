/*
 * Serves two app-authorization calls over REST: granting a set of apps to a user, and checking
 * whether a user name may use an app code. Both hand the work to the app-auth provider, which is
 * fetched from PlatformConsumer when the object is built. Both record the outcome on the inherited
 * jsonView and return that view serialized as a JSON string. Blank input is rejected with a fail
 * pack before the provider is called.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppAuthProvider;
import com.weltedex.entity.platform.AppAuth;
import com.weltedex.restful.platform.IAppAuthRestServer;

import java.util.List;

import javax.ws.rs.Path;

@Path("base/appAuthRestServer")
public class AppAuthRestServerImpl extends BaseRestServerInterfaceImpl<AppAuth> implements IAppAuthRestServer {

	/**
	 * appAuthService.
	 */
	private IAppAuthProvider appAuthProvider = PlatformConsumer.getAppAuthProvider();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DubboBaseInterface<AppAuth> getDubboBaseInterface() {
		return appAuthProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	public String save(String ids) {
		// 判断是否为空
		if (StringUtils.isBlank(ids)) {
			return JSON.toJSONString(jsonView.failPack("accepted ids was null"));
		}
		@SuppressWarnings("unused")
		List<AppAuth> appAuthList = Lists.newArrayList();
		// 兼容参数
		JSONObject jObj = JSON.parseObject(ids);
		// The body is read as a JSON object. For example, {"userId":"u1","appIds":["a","b"]}
		// yields userId "u1" and a two-element array that is handed to the provider as is.
		String userId = jObj.getString("userId");
		JSONArray jArray = jObj.getJSONArray("appIds");
		try {
			// 保存list
			appAuthProvider.grantAppsToUser(userId, jArray);
			jsonView.successPack("");
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("failed to save appAuth list.", e);
		}
		// Serializes the view itself, so the response carries whichever pack the try or catch
		// branch set.
		return JSON.toJSONString(jsonView);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String auth(String userName, String appCode) {
		// 判断是否为空
		if (!StringUtils.isNotBlank(userName, appCode)) {
			log.error(this.getClass() + ": function auth(userName,appCode)[one of accepted params is empty.{userName:"
					+ userName + ",appCode:" + appCode + "}]");
			return JSON.toJSONString(
					jsonView.failPack("one of accepted params is empty.{" + "userName:" + userName + ",appCode:" + appCode + "}"));
		}
		boolean result = false;
		try {
			// 校验授权接口
			result = appAuthProvider.authByAppCodeAndUserName(userName, appCode);
			// A false answer from the provider is still a success pack with payload false; only an
			// exception produces a fail pack.
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("failed to auth userName and appCode");
		}
		return JSON.toJSONString(jsonView);
	}

}
