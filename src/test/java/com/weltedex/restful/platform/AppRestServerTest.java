/*
 * Tests the app endpoints and user grants through an admin client. Saving grants for a user
 * replaces that user's whole app set, so the second grant keeps crm, swaps bi for erp, and the
 * lookups and auth checks below depend on that. An app that a grant still uses is not deleted, so
 * the grants are cleared before the last delete.
 */
package com.weltedex.restful.platform;

import static com.weltedex.TestServer.names;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weltedex.TestServer;

import java.util.List;

import org.junit.jupiter.api.Test;

class AppRestServerTest {

	private static final String APPS = "base/appRestServer/";

	@Test
	void appsAndTheirAuthorisation() throws Exception {
		TestServer admin = TestServer.admin();
		String crm = admin.post(APPS + "save", "{\"name\":\"aCrm\",\"appCode\":\"a-crm\"}").getString("data");
		String erp = admin.post(APPS + "save", "{\"name\":\"aErp\",\"appCode\":\"a-erp\"}").getString("data");
		String bi = admin.post(APPS + "save", "{\"name\":\"aBi\",\"appCode\":\"a-bi\"}").getString("data");
		String userId = admin.post("base/userRestServer/save", "{\"loginName\":\"appUser\",\"passWord\":\"a\"}").getString("data");

		assertEquals("true", admin.post(APPS + "checkName", "{\"name\":\"aErp\"}").getString("data"));
		// Sending the id of the app that already holds this code gives false, so an app being
		// edited does not clash with its own code. Without an id, a code in use gives true, as
		// with a-bi on the next line.
		assertEquals("false", admin.post(APPS + "appCodeCheck", "{\"id\":\"" + crm + "\",\"appCode\":\"a-crm\"}").getString("data"));
		assertEquals("true", admin.post(APPS + "appCodeCheck", "{\"appCode\":\"a-bi\"}").getString("data"));

		String grant = "base/appAuthRestServer/save";
		assertEquals("true", admin.post(grant, "{\"userId\":\"" + userId + "\",\"appIds\":[\"" + crm + "\",\"" + bi + "\"]}").getString("status"));
		admin.post(grant, "{\"userId\":\"" + userId + "\",\"appIds\":[\"" + crm + "\",\"" + erp + "\"]}");
		assertEquals(List.of("aCrm", "aErp"), names(admin.get(APPS + "findByUserId?userId=" + userId).getString("data")));
		assertEquals(List.of("aCrm", "aErp"), names(TestServer.login("appUser", "a").get(APPS + "getAppListByUser").getString("data")));
		assertEquals("true", admin.get("base/appAuthRestServer/auth?userName=appUser&appCode=a-erp").getString("data"));
		assertEquals("false", admin.get("base/appAuthRestServer/auth?userName=appUser&appCode=a-bi").getString("data"));
		// With no appCode the call fails as a whole: the status is false, not just the data value.
		assertEquals("false", admin.get("base/appAuthRestServer/auth?userName=appUser").getString("status"));

		// crm is still granted, so the batch answers false. bi has no grant and is still removed,
		// and a removed app reads back as an empty object.
		assertEquals("false", admin.get(APPS + "deleteByIds?ids=" + crm + "," + bi).getString("data"));
		assertEquals("aCrm", admin.get(APPS + "getById?id=" + crm).getJSONObject("data").getString("name"));
		assertEquals("{}", admin.get(APPS + "getById?id=" + bi).getString("data"));
		admin.post(grant, "{\"userId\":\"" + userId + "\",\"appIds\":[]}");
		assertEquals("true", admin.get(APPS + "deleteByIds?ids=" + crm + "," + erp).getString("data"));
	}
}
