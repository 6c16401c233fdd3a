package com.weltedex.dubbo.interprovider.platform;

import com.alibaba.fastjson.JSONArray;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.AppAuth;

/**
 * 应用授权服务
 */
public interface IAppAuthProvider extends DubboBaseInterface<AppAuth> {

	/** 以 appIds 替换用户的全部授权 */
	boolean grantAppsToUser(String userId, JSONArray appIds) throws DubboProviderException;

	/** 用户（用户名或登录名）已被授权使用该编码的应用时为 true；参数按调用的顺序 */
	boolean authByAppCodeAndUserName(String userName, String appCode) throws DubboProviderException;
}
