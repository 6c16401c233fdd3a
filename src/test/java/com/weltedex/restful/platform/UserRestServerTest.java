/*
 * Tests login, session cookies and the user endpoints. Before a successful loginCheck the client
 * gets the plain text {"result":"timeout"}; afterwards the same client is accepted, so it keeps
 * what the login answer sets. userManagement takes one user through save, lookup, paging, password
 * change and delete. The last test shows the account levels. Users saved by the admin become
 * tenants: type 0, the tenant role, tenantId 1. Users saved by a tenant are second level: type 1
 * with that tenant as tenantId, and they may only get roles the tenant is allowed to grant.
 */
package com.weltedex.restful.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;
import com.weltedex.common.utils.MD5Util;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class UserRestServerTest {

	private static final String USERS = "base/userRestServer/";

	/**
	 * Several answers carry their payload as JSON text in data, so it is parsed a second time.
	 */
	private static JSONObject data(JSONObject answer) {
		return JSON.parseObject(answer.getString("data"));
	}

	@Test
	void loginSetsTheCookiesOtherCallsNeed() throws Exception {
		TestServer anonymous = TestServer.anonymous();
		// Without a session the endpoint answers with raw text, not the usual status and data
		// wrapper, which is why getText is used.
		assertEquals("{\"result\":\"timeout\"}", anonymous.getText(USERS + "getUserInfo"));

		JSONObject login = anonymous.post(USERS + "loginCheck", "{\"loginName\":\"admin\",\"passWord\":\"admin123\"}");
		assertEquals("true", login.getString("status"));
		assertEquals("admin", data(anonymous.get(USERS + "getUserInfo")).getString("loginName"));
	}

	@Test
	void wrongPasswordIsRefusedWithoutCookies() throws Exception {
		TestServer client = TestServer.anonymous();
		JSONObject login = client.post(USERS + "loginCheck", "{\"loginName\":\"admin\",\"passWord\":\"nope\"}");
		assertEquals("false", login.getString("status"));
		// A failed login reports false both as status and as data, together with the message
		// "wrong user name or password".
		assertEquals("false", login.getString("data"));
		assertEquals("用户名或密码错误！", login.getString("message"));
		// The failed login set nothing, so the same client is still refused afterwards.
		assertEquals("{\"result\":\"timeout\"}", client.getText(USERS + "getAll"));
	}

	@Test
	void userManagement() throws Exception {
		TestServer admin = TestServer.admin();
		String id = admin.post(USERS + "save",
				"{\"loginName\":\"um1\",\"userName\":\"Um One\",\"passWord\":\"first\",\"orgId\":\"o1\"}").getString("data");
		admin.post(USERS + "save", "{\"loginName\":\"um2\",\"userName\":\"Um Two\",\"passWord\":\"x\",\"orgId\":\"o1\"}");

		JSONArray inOrg = JSON.parseArray(admin.post(USERS + "getByWhere", "{\"orgId\":\"o1\"}").getString("data"));
		assertEquals(2, inOrg.size());
		// Here condition is a JSON object, where the department paging sends it as a string. The
		// total still counts both users in o1.
		JSONObject page = admin.post(USERS + "getPage", "{\"condition\":{\"orgId\":\"o1\"},\"startRowNum\":1,\"pageSize\":5}");
		assertEquals(2, page.getIntValue("total"));
		assertEquals("um2", page.getJSONArray("rows").getJSONObject(0).getString("loginName"));

		JSONObject saved = admin.get(USERS + "getById?id=" + id).getJSONObject("data");
		// The stored password is the MD5 hash of the plain value sent at save.
		assertEquals(MD5Util.md5("first"), saved.getString("passWord"));
		assertEquals("true", admin.post(USERS + "update", "{\"id\":\"" + id + "\",\"userName\":\"Um Renamed\"}").getString("data"));
		assertEquals("Um Renamed", data(admin.get(USERS + "findByLoginName?loginName=um1")).getString("userName"));
		assertEquals("true", admin.post(USERS + "checkName", "{\"userName\":\"Um Renamed\"}").getString("data"));
		// As with the other probes, passing the user's own id keeps its own name from counting as
		// taken.
		assertEquals("false", admin.post(USERS + "checkName", "{\"id\":\"" + id + "\",\"userName\":\"Um Renamed\"}").getString("data"));
		assertEquals("true", admin.post(USERS + "checkLoginName", "{\"loginName\":\"um2\"}").getString("data"));

		TestServer user = TestServer.login("um1", "first");
		// editPassWord is given no id and changes the password of the user who is logged in.
		assertEquals("true", user.post(USERS + "editPassWord", "{\"passWord\":\"second\"}").getString("data"));
		assertEquals("true", user.get(USERS + "checkPwdById?id=" + id + "&passWord=second").getString("data"));
		// The old password fails the call as a whole (status false). The next line proves that
		// logging in with the new one succeeds.
		assertEquals("false", user.get(USERS + "checkPwdById?id=" + id + "&passWord=first").getString("status"));
		TestServer.login("um1", "second");

		JSONObject logo = data(admin.get(USERS + "getLogoPng"));
		assertEquals("img/index/cloud.png", logo.getString("logoPng"));
		// send is used with a raw request because a 204 answer has no body to parse.
		HttpResponse<String> licence = admin.send(HttpRequest.newBuilder(URI.create(
				admin.baseUrl() + USERS + "getlicenceInfo")).GET());
		assertEquals(204, licence.statusCode());

		assertEquals("true", admin.get(USERS + "deleteByIds?ids=" + id).getString("data"));
		// Once the user is deleted, the login name reads as free.
		assertEquals("false", admin.post(USERS + "checkLoginName", "{\"loginName\":\"um1\"}").getString("data"));
	}

	@Test
	void newUsersOfAnAdminAreTenantsAndATenantsUsersAreSecondLevelWithItsOwnRoles() throws Exception {
		TestServer admin = TestServer.admin();
		// Fetches the id of the role with code tenant, to compare against the role that save
		// assigns.
		String tenantRole = data(admin.post("base/roleRestServer/findByCode?code=tenant", "{}")).getString("id");
		String tenantId = admin.post(USERS + "save", "{\"loginName\":\"ten1\",\"passWord\":\"t\"}").getString("data");
		JSONObject tenant = admin.get(USERS + "getById?id=" + tenantId).getJSONObject("data");
		assertEquals(tenantRole, tenant.getString("roleId"));
		assertEquals("0", tenant.getString("type"));
		assertEquals("1", tenant.getString("tenantId"));

		TestServer asTenant = TestServer.login("ten1", "t");
		String ownRole = asTenant.post("base/roleRestServer/save", "{\"name\":\"ten1 staff\"}").getString("data");
		String subId = asTenant.post(USERS + "save", "{\"loginName\":\"sub1\",\"passWord\":\"s\",\"roleId\":\"" + ownRole + "\"}").getString("data");
		JSONObject sub = admin.get(USERS + "getById?id=" + subId).getJSONObject("data");
		assertEquals("1", sub.getString("type"));
		assertEquals(ownRole, sub.getString("roleId"));
		// Role "1" is not one the tenant may give. The save fails with 无权分配此角色！ ("no right to
		// assign this role"), and the check two lines down shows no user was created.
		JSONObject adminRole = asTenant.post(USERS + "save", "{\"loginName\":\"sub2\",\"passWord\":\"s\",\"roleId\":\"1\"}");
		assertEquals("false", adminRole.getString("status"));
		assertEquals("无权分配此角色！", adminRole.getString("message"));
		assertEquals("false", admin.post(USERS + "checkLoginName", "{\"loginName\":\"sub2\"}").getString("data"));
		assertEquals(tenantId, sub.getString("tenantId"));

		// An empty filter from a tenant still returns only its own users, here just sub1, while
		// the admin sees more than two.
		JSONArray seen = JSON.parseArray(asTenant.post(USERS + "getByWhere", "{}").getString("data"));
		assertEquals(1, seen.size());
		assertEquals("sub1", seen.getJSONObject(0).getString("loginName"));
		assertTrue(JSON.parseArray(admin.post(USERS + "getByWhere", "{}").getString("data")).size() > 2);
	}
}
