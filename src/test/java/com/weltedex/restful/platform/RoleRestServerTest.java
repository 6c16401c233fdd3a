/*
 * Tests role management and its tenant rules: the admin's role list, lookup by code, name and code
 * probes, update keeping fields it was not sent, and a role that a user holds surviving batch
 * delete. A role saved by a tenant (first-level account) is stored with code "user" whatever code
 * was sent, and that tenant's list then holds just that one role.
 */
package com.weltedex.restful.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class RoleRestServerTest {

	private static final String ROLES = "base/roleRestServer/";

	@Test
	void roleManagement() throws Exception {
		TestServer admin = TestServer.admin();
		String id = admin.post(ROLES + "save", "{\"name\":\"Auditor\",\"code\":\"auditor\"}").getString("data");
		admin.post(ROLES + "save", "{\"name\":\"Viewer\",\"code\":\"viewer\"}");

		// data is a JSON string literal, hence the quotes inside the expected value.
		assertEquals("\"admin\"", admin.get(ROLES + "getUserRole").getString("data"));
		JSONArray mine = JSON.parseArray(admin.get(ROLES + "getRoleList").getString("data"));
		// Every role the admin lists carries tenantId "1", the same value that admin-created users
		// get.
		assertTrue(mine.stream().allMatch(r -> "1".equals(((JSONObject) r).getString("tenantId"))));
		assertTrue(mine.toJSONString().contains("\"Auditor\"") && mine.toJSONString().contains("\"Viewer\""));
		// The code travels in the query string while the body is an empty object. data is JSON
		// text and is parsed a second time.
		assertEquals("Auditor", JSON.parseObject(admin.post(ROLES + "findByCode?code=auditor", "{}").getString("data")).getString("name"));
		assertEquals("true", admin.post(ROLES + "checkName", "{\"name\":\"Viewer\"}").getString("data"));
		// The role's own id keeps its own code from counting as taken.
		assertEquals("false", admin.post(ROLES + "checkCode", "{\"id\":\"" + id + "\",\"code\":\"auditor\"}").getString("data"));

		assertEquals("true", admin.post(ROLES + "update", "{\"id\":\"" + id + "\",\"name\":\"Auditors\"}").getString("data"));
		JSONObject role = admin.get(ROLES + "getById?id=" + id).getJSONObject("data");
		assertEquals("Auditors", role.getString("name"));
		// update sent only a name, so the code is still auditor.
		assertEquals("auditor", role.getString("code"));
		assertEquals("true", admin.get(ROLES + "deleteByIds?ids=" + id).getString("data"));
		assertEquals("{}", admin.get(ROLES + "getById?id=" + id).getString("data"));
	}

	@Test
	void aRoleThatUsersHoldIsNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String used = admin.post(ROLES + "save", "{\"name\":\"Held\",\"code\":\"held\"}").getString("data");
		String free = admin.post(ROLES + "save", "{\"name\":\"Free\",\"code\":\"free\"}").getString("data");
		String tenant = admin.post("base/userRestServer/save", "{\"loginName\":\"holderTenant\",\"passWord\":\"h\"}").getString("data");
		// The role is attached to the user through update, after save, before the delete is tried.
		admin.post("base/userRestServer/update", "{\"id\":\"" + tenant + "\",\"roleId\":\"" + used + "\"}");

		JSONObject answer = admin.get(ROLES + "deleteByIds?ids=" + used + "," + free);
		assertEquals("false", answer.getString("data"));
		// The batch only partly succeeds: Free is removed, Held stays, data is false, and the
		// message reports one deletion and one failure.
		assertEquals("成功删除1条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("Held", admin.get(ROLES + "getById?id=" + used).getJSONObject("data").getString("name"));
		assertEquals("{}", admin.get(ROLES + "getById?id=" + free).getString("data"));
	}

	@Test
	void rolesOfAFirstLevelAccountGetTheUserCode() throws Exception {
		TestServer admin = TestServer.admin();
		admin.post("base/userRestServer/save", "{\"loginName\":\"roleTenant\",\"passWord\":\"r\"}");
		TestServer tenant = TestServer.login("roleTenant", "r");
		String id = tenant.post(ROLES + "save", "{\"name\":\"Clerk\",\"code\":\"clerk\"}").getString("data");
		// Read as admin, the code clerk sent by the tenant was stored as user.
		assertEquals("user", admin.get(ROLES + "getById?id=" + id).getJSONObject("data").getString("code"));
		assertEquals(1, JSON.parseArray(tenant.get(ROLES + "getRoleList").getString("data")).size());
	}
}
