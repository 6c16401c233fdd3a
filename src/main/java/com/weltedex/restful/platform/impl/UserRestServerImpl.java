/*
 * Exposes user operations as REST endpoints under base/userRestServer. Each endpoint takes a JSON
 * string, an id or nothing, calls the remote user or role provider from PlatformConsumer, and
 * returns a JSON string. Every endpoint except getlicenceInfo packs its outcome into the inherited
 * jsonView with successPack or failPack and then serializes jsonView, so callers parse a wrapper
 * whose payload is itself JSON text. The current user's login name, id and role id come from
 * base-class getters, while loginCheck writes the logged-in user's id, role id, type and names
 * into response cookies. getByWhere and save adjust query filters and new users according to the
 * caller's role code.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Maps;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.main.License;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.CookieUtils;
import com.weltedex.common.utils.MD5Util;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IUserProvider;
import com.weltedex.entity.platform.Role;
import com.weltedex.entity.platform.User;
import com.weltedex.license.auth.LicenseEntry;
import com.weltedex.restful.platform.IUserRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 资源实现 用户接口类
 */
@SuppressWarnings("unused")
@Path("base/userRestServer")
public class UserRestServerImpl extends BaseRestServerInterfaceImpl<User> implements IUserRestServer {

	// 用户接口类
	private IUserProvider userProvider = PlatformConsumer.getUserProvider();

	// 角色接口类
	private IRoleProvider roleProvider = PlatformConsumer.getRoleProvider();

	/**
	 * Parses the JSON into a User and wraps the provider's boolean name check in jsonView; a blank
	 * input or a null parse skips successPack before jsonView is serialized.
	 */
	@Override
	public String checkName(String jsonStr) {
		boolean flag = false;
		String result = "";
		try {
			if (StringUtils.isNotBlank(jsonStr)) {
				User user = JSON.parseObject(jsonStr, getEntityClass());
				if (user != null) {
					flag = userProvider.checkName(user);
					// The boolean becomes the JSON text true or false, and that text is the
					// payload string placed inside jsonView.
					result = JSON.toJSONString(flag);
					jsonView.successPack(result);
				}
			}
		} catch (Exception e) {
			// Parse or provider errors become a failure pack and are logged with the raw input;
			// the method still returns the serialized jsonView instead of throwing.
			jsonView.failPack(e);
			log.error("userRestServerImpl checkName JSON parse error,{jsonStr:" + jsonStr
					+ "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * Same flow as checkName, delegating to the provider's login-name check instead.
	 */
	@Override
	public String checkLoginName(String jsonStr) {
		boolean flag = false;
		String result = "";
		try {
			if (StringUtils.isNotBlank(jsonStr)) {
				User user = JSON.parseObject(jsonStr, getEntityClass());
				if (user != null) {
					flag = userProvider.checkLoginName(user);
					result = JSON.toJSONString(flag);
					jsonView.successPack(result);
				}
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("userRestServerImpl checkLoginName JSON parse error,{jsonStr:" + jsonStr
					+ "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * Takes the login name as a plain string rather than JSON; a null user serializes as the text
	 * null inside a success pack.
	 */
	@Override
	public String findByLoginName(String loginName) {
		String result = "";
		try {
			if (StringUtils.isNotBlank(loginName)) {
				User user = userProvider.findByLoginName(loginName);
				result = JSON.toJSONString(user);
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("userRestServerImpl loginName error,{loginName:" + loginName
					+ "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * Returns the record of the user whose login name the base class reports; there is no blank
	 * check here, so any value goes straight to the provider.
	 */
	@Override
	public String getUserInfo() {
		String result = "";
		String loginName = super.getLoginname(); // 获取当前登录用户登录名
		try {
			// 根据登录人名称 获取登录人信息
			User user = userProvider.findByLoginName(loginName);
			result = JSON.toJSONString(user);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("userRestServerImpl getUserInfo error,{userName:" + loginName
					+ "}" + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * Only the passWord field of the parsed JSON is used; the stored user is reloaded by the
	 * current login name so every other field keeps its saved value before update.
	 */
	@Override
	public String editPassWord(String jsonStr) {
		String result = "";
		boolean flag = false;
		String loginName = super.getLoginname();
		try {
			if (StringUtils.isNotBlank(jsonStr)) {
				User user_new = JSON.parseObject(jsonStr, getEntityClass());
				User user = userProvider.findByLoginName(loginName);
				if (user != null) {
					user.setPassWord(user_new.getPassWord());
					flag = userProvider.update(user);
				}
			}
			// Also reached for blank input or an unknown login name, where flag stays false and
			// the response is a success pack carrying false.
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("update the user password error,{loginName:"
					+ loginName + "}" + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * Hashes the supplied password with MD5Util.md5 and matches only when the result equals the
	 * stored passWord string.
	 */
	@Override
	public String checkPwdById(String id, String passWord) {
		boolean flag = false;
		String result = "";
		try {
			if (StringUtils.isNotBlank(id)) {
				User user = userProvider.findById(id);
				if (MD5Util.md5(passWord).equals(user.getPassWord())) {
					flag = true;
					result = JSON.toJSONString(flag);
					jsonView.successPack(result);
				} else {
					result = JSON.toJSONString(flag);
					// A mismatch is a failure pack with payload false, unlike editPassWord, which
					// reports false inside a success pack.
					jsonView.failPack(result);
				}
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("checkPwdById error ,{id:" + id + "}" + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/*********************************用户列表方法*********************************************************************************/


	@SuppressWarnings("unchecked")
	public String getByWhere(String jsonStr) {
		String result = "";
		try {
			User user = JSON.parseObject(jsonStr, getEntityClass());
			String loginName = super.getLoginname();
			String roleId = super.getUserRoleId();// 获得当前用户角色id
			
			Role currRole = roleProvider.findById(roleId);
			User currUser = userProvider.findByLoginName(loginName);
			// A caller whose role code is tenant, compared case-insensitively, is limited to users
			// whose tenantId is the caller's id and whose type is "1"; any other role queries with
			// the filters exactly as sent.
			if (currRole.getCode().equalsIgnoreCase("tenant")) {
				user.setTenantId(currUser.getId());
				user.setType("1");
			}
			// 将实体类转化为Map类型
			Map<String, Object> mapBean = BeanObjectToMap.convertBean(user);
			// 根据条件查询用户集合
			List<User> list = getDubboBaseInterface().findByMap(mapBean);

			// When the provider returns null the payload stays the empty string; dates in the list
			// are written as yyyy-MM-dd HH:mm:ss.
			if (list != null) {
				result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("userRestServiceImpl getByWhere is error，{jsonStr:"
					+ jsonStr + "}", e);
		}
		
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/*********************************保存用户类方法***********************************************************************/


	/**
	 * 如果是系统管理员 其下属用户角色 设置为租户角色，类型为一级账户<br>
	 * 如果是租户角色 类型设置为二级账户 <br>
	 * 非管理员只能给用户分配自己建的角色 <br>
	 */
	@SuppressWarnings("unchecked")
	public String save(String jsonStr) {
		String result = "";
		String userId = super.getUserId();
		String roleId = super.getUserRoleId();
		try {
			if (StringUtils.isNotBlank(jsonStr)) {
				// 将json类型字符串 转体为实体类
				User user = JSON.parseObject(jsonStr, getEntityClass());
				if (user != null) {

					// The caller's role decides the new user's fields: admin forces the role found
					// by code tenant and type "0", tenant sets type "1", and any other role leaves
					// both as sent. Codes are compared case-sensitively here, unlike getByWhere.
					Role role = roleProvider.findById(roleId);
					if (role.getCode().equals("admin")) {
						Role tenatRole = roleProvider.findByCode("tenant");
						user.setRoleId(tenatRole.getId());
						user.setType("0");
					} else if (role.getCode().equals("tenant")) {
						user.setType("1");
					}
					// Non-admin callers may assign only a role whose tenantId equals their own
					// user id. For example, user u1 choosing a role with tenantId u2, or an
					// unknown role id, throws, and its message becomes the failure text. A blank
					// roleId skips the check.
					if (!role.getCode().equals("admin") && StringUtils.isNotBlank(user.getRoleId())) {
						Role userRole = roleProvider.findById(user.getRoleId());
						if (userRole == null || !userId.equals(userRole.getTenantId())) {
							throw new IllegalArgumentException("无权分配此角色！");
						}
					}
					// Every saved user gets the caller's id as tenantId, the same id the role
					// check above compares against.
					user.setTenantId(userId);

					result = getDubboBaseInterface().save(user);
					
					jsonView.successPack(result);
				}
			}
		} catch (Exception e) {
			// The exception message, such as the role-denied text, is returned to the caller; a
			// blank message falls back to a generic save-failed text.
			String message = e.getMessage();
			if(StringUtils.isBlank(message)) {
				message = "保存数据失败！";
			}
			jsonView.failPack("false", message);
			log.error("UserRestServiceImpl save is error," + e.getMessage(), e);
		}
		
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/*************************************
	 * 登录接口
	 ******************************************************/
	@Override
	public String loginCheck(String jsonStr) {
		String result = "";
		// Parsing happens before the try, so an exception from parsing leaves this method instead
		// of becoming a failure pack.
		User user = JSON.parseObject(jsonStr, getEntityClass());
		try {
			// If either the login name or the password is blank, nothing is packed and jsonView is
			// serialized as is.
			if (StringUtils.isNotBlank(user.getLoginName())
					&& StringUtils.isNotBlank(user.getPassWord())) {
				boolean flag = userProvider.checkUserInfo(user.getLoginName(), user.getPassWord());
				if (flag) {
					// After a passed check the full user is reloaded so its id, role id, type and
					// names can be written to cookies and returned as the success payload.
					User current_login_user = userProvider.findByLoginName(user.getLoginName());
					// 将登录用户信息 放入cookie
					CookieUtils.addUserIdCookie(response, current_login_user.getId());
					CookieUtils
							.addUserRoleIdCookie(response, current_login_user.getRoleId());
					CookieUtils.addUserTypeCookie(response, current_login_user.getType());
					CookieUtils.addUserNameCookie(response, current_login_user.getUserName());
					CookieUtils.addLoginNameCookie(response, current_login_user.getLoginName());
					// Org id and org name fall back to an empty string when blank, so these cookie
					// values are never null.
					CookieUtils
							.addOrgIdCookie(
									response,
									StringUtils.isNotBlank(current_login_user.getOrgId()) ? current_login_user
											.getOrgId() : "");
					CookieUtils
							.addOrgNameCookie(
									response,
									StringUtils.isNotBlank(current_login_user.getOrgName()) ? current_login_user
											.getOrgName() : "");

					result = JSON.toJSONString(current_login_user);
					jsonView.successPack(result, "用户信息正确！");
				} else {
					// A failed check removes any userInfo session attribute and answers with a
					// failure pack carrying false and a wrong-credentials message.
					request.getSession().removeAttribute("userInfo");
					result = JSON.toJSONString(flag);
					jsonView.failPack(result, "用户名或密码错误！");
				}
			}
		} catch (Exception e) {
			String message = e.getMessage();
			if(StringUtils.isBlank(message)) {
				message = "登录校验失败！";
			}
			jsonView.failPack("false", message);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/***********************************
	 * 授权码的使用
	 *************************************************/
	@Override
	public String getlicenceInfo() {
		// Returns the license entry serialized directly, without the jsonView wrapper; any error
		// is printed and logged, and the method returns null.
		LicenseEntry licenseEntry = null;
		try {
			licenseEntry = License.getlicenceInfo();
		} catch (Exception e) {
			e.printStackTrace();
			log.info("获取授权信息失败！");
			return null;
		}
		return JSON.toJSONString(licenseEntry);
	}

	/**
	 * Reads logo_png and logo_class from ConfigHelper; if reading throws, fixed defaults are used,
	 * and both paths pack a success with the message LOGO.
	 */
	@Override
	public String getLogoPng() {
		Map<String, String> map = Maps.newHashMap();
		try {
			map.put("logoPng", ConfigHelper.getValue("logo_png"));
			map.put("logoClass", ConfigHelper.getValue("logo_class"));
			jsonView.successPack(JSON.toJSONString(map), "LOGO");
		} catch (Exception e) {
			map.put("logoPng", "img/index/cloud.png");
			map.put("logoClass", "logo");
			jsonView.successPack(JSON.toJSONString(map), "LOGO");
			e.printStackTrace();
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * Supplies the user provider to the base class; getByWhere and save reach it through findByMap
	 * and save.
	 */
	@Override
	public DubboBaseInterface<User> getDubboBaseInterface() {
		return userProvider;
	}
}
