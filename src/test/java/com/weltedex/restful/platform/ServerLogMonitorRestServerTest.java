/*
 * Covers three areas: servers owned by the tenant that created them, the app log endpoints that
 * take a raw body and answer plain text, and monitor types plus five kinds of monitor point that
 * share the same save, page and delete steps. The monitoring loop builds each point path from its
 * kind name and runs one set of steps for every kind. It passes the kind as the assertion message
 * to show which kind failed.
 */
package com.weltedex.restful.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class ServerLogMonitorRestServerTest {

	@Test
	void serversBelongToTheirCreator() throws Exception {
		TestServer admin = TestServer.admin();
		admin.post("base/userRestServer/save", "{\"loginName\":\"serverTenant\",\"passWord\":\"s\"}");
		// The tenant's id is looked up by login name here, where other tests read it from the
		// answer to save.
		String tenantId = admin.get("base/userRestServer/findByLoginName?loginName=serverTenant").getJSONObject("data").getString("id");
		TestServer tenant = TestServer.login("serverTenant", "s");
		String web = tenant.post("base/serverRestServer/save", "{\"name\":\"sWeb\"}").getString("data");
		tenant.post("base/serverRestServer/save", "{\"name\":\"sDb\"}");

		// The server's tenantId is the creating tenant's user id, though the body sent only a
		// name.
		assertEquals(tenantId, tenant.get("base/serverRestServer/getById?id=" + web).getJSONObject("data").getString("tenantId"));
		assertEquals("true", tenant.post("base/serverRestServer/checkName", "{\"name\":\"sDb\"}").getString("data"));
		// The server's own id excludes it, so its own name is not taken (false), while sDb on the
		// line above is (true).
		assertEquals("false", tenant.post("base/serverRestServer/checkName", "{\"id\":\"" + web + "\",\"name\":\"sWeb\"}").getString("data"));
		// getByWhere filters on the given tenantId, and both servers saved above match.
		assertEquals(2, JSON.parseArray(tenant.post("base/serverRestServer/getByWhere", "{\"tenantId\":\"" + tenantId + "\"}").getString("data")).size());
	}

	@Test
	void appLogs() throws Exception {
		TestServer admin = TestServer.admin();
		// The first entry carries every field; the second has only appId, appName and logContent,
		// so its datetime reads back null.
		String logs = "[{\"appId\":\"logApp\",\"appName\":\"shop\",\"datetime\":\"2024-05-06 07:08:09\",\"logContent\":\"up\",\"status\":\"1\",\"ip\":\"10.0.0.1\",\"host\":\"h1\"},"
				+ "{\"appId\":\"logApp\",\"appName\":\"shop\",\"logContent\":\"down\"}]";
		assertEquals("保存成功", admin.postText("base/appServerLogRestServer/saveAppLogByAppId", logs));
		JSONArray saved = JSON.parseArray(admin.post("base/appServerLogRestServer/getByWhere", "{\"appId\":\"logApp\"}").getString("data"));
		assertEquals(2, saved.size());
		assertEquals("2024-05-06 07:08:09", saved.getJSONObject(0).getString("datetime"));
		assertEquals("h1", saved.getJSONObject(0).getString("host"));
		assertEquals(null, saved.getJSONObject(1).getString("datetime"));
		// A single object instead of an array is refused with the plain-text message "save failed:
		// please check the data".
		assertEquals("保存失败:请检查数据", admin.postText("base/appServerLogRestServer/saveAppLogByAppId", "{\"appId\":\"x\"}"));

		// The operation log endpoint takes a single object and answers with the same plain-text
		// success message.
		assertEquals("保存成功", admin.postText("base/appOperationLogRestServer/saveAppLogByAppId", "{\"appId\":\"logApp\",\"operation\":\"start\"}"));
	}

	@Test
	void monitoring() throws Exception {
		TestServer admin = TestServer.admin();
		String types = "platform/monitorTypeRestServer/";
		String cpu = admin.post(types + "save", "{\"name\":\"tCpu\"}").getString("data");
		admin.post(types + "save", "{\"name\":\"tDisk\"}");
		assertEquals("true", admin.post(types + "checkName", "{\"name\":\"tDisk\"}").getString("data"));
		assertEquals("false", admin.post(types + "checkName", "{\"id\":\"" + cpu + "\",\"name\":\"tCpu\"}").getString("data"));

		for (String point : new String[] { "ElasticSearch", "Hadoop", "Kafka", "Tachyon", "Zookeeper" }) {
			String path = "platform/monitorPoint" + point + "InfoRestServer/";
			String id = admin.post(path + "save", "{\"name\":\"p" + point + "1\"}").getString("data");
			admin.post(path + "save", "{\"name\":\"p" + point + "2\"}");
			// The inner condition string filters by name, so only the second saved point counts
			// toward the total of 1.
			JSONObject page = admin.post(path + "getPage", "{\"condition\":\"{\\\"name\\\":\\\"p" + point + "2\\\"}\"}");
			assertEquals(1, page.getIntValue("total"), point);
			assertEquals("true", admin.get(path + "deleteById?id=" + id).getString("data"), point);
			// After deleteById, getById returns an empty object rather than failing.
			assertEquals("{}", admin.get(path + "getById?id=" + id).getString("data"), point);
		}
	}
}
