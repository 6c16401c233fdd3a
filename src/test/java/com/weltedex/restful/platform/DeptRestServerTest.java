/*
 * Tests the department (organisation) endpoints as a tenant and as admin: name and code probes,
 * organisation lists and trees, paging by condition, and deleting a batch that holds a department
 * some user belongs to. Each test makes its own logins, and the list checks compare names in the
 * order the server returns them.
 */
package com.weltedex.restful.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DeptRestServerTest {

	private static final String DEPTS = "base/deptRestServer/";

	/**
	 * Takes the name field of each element in array order, so the checks also test ordering.
	 */
	private static List<String> names(JSONArray array) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < array.size(); i++) {
			names.add(array.getJSONObject(i).getString("name"));
		}
		return names;
	}

	@Test
	void organisations() throws Exception {
		TestServer admin = TestServer.admin();
		String tenantId = admin.post("base/userRestServer/save", "{\"loginName\":\"deptTenant\",\"passWord\":\"d\"}").getString("data");
		TestServer tenant = TestServer.login("deptTenant", "d");
		String sales = tenant.post(DEPTS + "save", "{\"name\":\"dSales\",\"code\":\"d-sales\"}").getString("data");
		tenant.post(DEPTS + "save", "{\"name\":\"dStock\",\"code\":\"d-stock\"}");

		assertEquals("true", tenant.post(DEPTS + "checkName", "{\"name\":\"dSales\"}").getString("data"));
		assertEquals("false", tenant.post(DEPTS + "checkName", "{\"name\":\"dNone\"}").getString("data"));
		// Passing the department's own id makes its own code not count as taken (false). The next
		// line, with no id, reports the other code as taken (true).
		assertEquals("false", tenant.post(DEPTS + "checkCode", "{\"id\":\"" + sales + "\",\"code\":\"d-sales\"}").getString("data"));
		assertEquals("true", tenant.post(DEPTS + "checkCode", "{\"code\":\"d-stock\"}").getString("data"));

		// The tenant's own list ends with an extra entry named 本机构 ("this organisation") after its
		// two departments. The admin's view of the same tenant through getOtherUserOrgList has no
		// such entry.
		assertEquals(List.of("dSales", "dStock", "本机构"), names(JSON.parseArray(tenant.get(DEPTS + "getLocalUserOrgList").getString("data"))));
		assertEquals(List.of("dSales", "dStock"), names(JSON.parseArray(admin.get(DEPTS + "getOtherUserOrgList?userId=" + tenantId).getString("data"))));
		// The tree for one department holds that department and the 本机构 entry, but not the sibling
		// dStock.
		assertEquals(List.of("dSales", "本机构"), names(JSON.parseArray(tenant.get(DEPTS + "getTreeById?orgId=" + sales).getString("data"))));
		assertEquals("true", tenant.post(DEPTS + "update", "{\"id\":\"" + sales + "\",\"name\":\"dSales2\"}").getString("data"));
		// update reported true, and the code still reads d-sales because the body sent only a new
		// name.
		assertEquals("d-sales", tenant.get(DEPTS + "getById?id=" + sales).getJSONObject("data").getString("code"));
	}

	@Test
	void aPageHoldsTheCurrentUsersOrganisationsOnly() throws Exception {
		TestServer admin = TestServer.admin();
		admin.post(DEPTS + "save", "{\"name\":\"pAdminDept\"}");
		admin.post("base/userRestServer/save", "{\"loginName\":\"pageTenant\",\"passWord\":\"p\"}");
		TestServer tenant = TestServer.login("pageTenant", "p");
		tenant.post(DEPTS + "save", "{\"name\":\"pOne\",\"code\":\"p1\"}");
		tenant.post(DEPTS + "save", "{\"name\":\"pTwo\",\"code\":\"p2\"}");

		// condition is a JSON string nested inside the body. A total of 2 shows that the admin's
		// pAdminDept is left out of the tenant's page.
		JSONObject page = tenant.post(DEPTS + "getPage", "{\"condition\":\"{}\",\"pageSize\":10}");
		assertEquals(2, page.getIntValue("total"));
		assertEquals(List.of("pOne", "pTwo"), names(page.getJSONArray("rows")));
		// The escaped inner JSON filters by code, so only pTwo matches. pageSize is left out here.
		page = tenant.post(DEPTS + "getPage", "{\"condition\":\"{\\\"code\\\":\\\"p2\\\"}\"}");
		assertEquals(List.of("pTwo"), names(page.getJSONArray("rows")));
	}

	@Test
	void anOrganisationWithUsersIsNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String used = admin.post(DEPTS + "save", "{\"name\":\"uUsed\"}").getString("data");
		String free = admin.post(DEPTS + "save", "{\"name\":\"uFree\"}").getString("data");
		admin.post("base/userRestServer/save", "{\"loginName\":\"deptMember\",\"passWord\":\"u\",\"orgId\":\"" + used + "\"}");

		// deptMember belongs to uUsed, so the batch only partly succeeds. The free department is
		// removed, the used one stays, data is false, and the message reads "1 record deleted, 1
		// record failed to delete".
		JSONObject answer = admin.get(DEPTS + "deleteByIds?ids=" + used + "," + free);
		assertEquals("false", answer.getString("data"));
		assertEquals("成功删除1条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("uUsed", admin.get(DEPTS + "getById?id=" + used).getJSONObject("data").getString("name"));
		assertEquals("{}", admin.get(DEPTS + "getById?id=" + free).getString("data"));
	}
}
