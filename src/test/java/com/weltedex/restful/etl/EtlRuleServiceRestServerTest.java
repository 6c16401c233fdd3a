/*
 * Covers rules, published services, system configuration with the search index check, and the
 * file-system helper endpoints. It reuses the base paths and the local file source helpers of
 * EtlSourceRestServerTest. Every test works as admin on fresh records and asserts on reply fields,
 * raw bodies or HTTP status.
 */
package com.weltedex.restful.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EtlRuleServiceRestServerTest {

	/**
	 * Base paths of the rule and service endpoints; operation names are appended.
	 */
	static final String RULES = "etl/ruleManagerRestServer/";
	static final String SERVICES = "etl/serverSummaryRestServer/";

	@Test
	void rules() throws Exception {
		TestServer admin = TestServer.admin();
		// Type "1" makes a basic rule and type "2" a custom rule. A custom rule's attributes are
		// given as one comma-separated string.
		String basic = admin.post(RULES + "save", "{\"name\":\"Not empty\",\"type\":\"1\"}").getString("data");
		String custom = admin.post(RULES + "save", "{\"name\":\"Phone format\",\"type\":\"2\",\"attributes\":\"pattern,length\"}").getString("data");
		List<Object> all = JSON.parseArray(admin.get(RULES + "getAll").getString("data")).stream()
				.map(o -> ((JSONObject) o).getString("id")).collect(Collectors.toList());
		// getAll lists the entry with id "1", then basic rules, then the entry with id "2", then
		// custom rules, so each type's rules follow the entry with that type's id.
		assertTrue(all.indexOf("1") < all.indexOf(basic) && all.indexOf(basic) < all.indexOf("2") && all.indexOf("2") < all.indexOf(custom), all.toString());
		assertTrue(admin.post(RULES + "getBasicRuleList", "").getString("data").contains(basic));
		String customs = admin.get(RULES + "getCustomRuleList").getString("data");
		assertTrue(customs.contains(custom) && !customs.contains(basic), customs);
		// The attribute string "pattern,length" comes back as an array of objects with "name", in
		// the order given, so length is at index 1.
		JSONArray attrs = JSON.parseArray(admin.get(RULES + "getCustomRuleAttr?id=" + custom).getString("data"));
		assertEquals("length", attrs.getJSONObject(1).getString("name"));
		// For a custom rule saved without attributes, the attribute lookup fails with status
		// "false".
		String bare = admin.post(RULES + "save", "{\"name\":\"No attributes\",\"type\":\"2\"}").getString("data");
		assertEquals("false", admin.get(RULES + "getCustomRuleAttr?id=" + bare).getString("status"));
		assertEquals("true", admin.post(RULES + "checkName", "{\"name\":\"Phone format\",\"type\":\"2\"}").getString("data"));
		// Sending the rule's own id makes its own name count as free, even though no type is sent
		// here.
		assertEquals("false", admin.post(RULES + "checkName", "{\"id\":\"" + custom + "\",\"name\":\"Phone format\"}").getString("data"));
	}

	@Test
	void servicesArePublishedStartedAndStopped() throws Exception {
		TestServer admin = TestServer.admin();
		// Both services start out with status "0".
		String a = admin.post(SERVICES + "save", "{\"status\":\"0\"}").getString("data");
		String b = admin.post(SERVICES + "save", "{\"status\":\"0\"}").getString("data");
		// One saveServer call publishes several ids with the same url. The stored url keeps the
		// ":8181" port.
		assertEquals("服务发布成功!", admin.get(SERVICES + "saveServer?ids=" + a + "," + b + "&url=" + TestServer.q("host:8181")).getString("message"));
		JSONObject published = admin.get(SERVICES + "getById?id=" + a).getJSONObject("data");
		assertTrue(published.getString("url").endsWith(":8181"), published.toJSONString());
		String list = admin.get(SERVICES + "getPublishiWorkFlowList").getString("data");
		assertTrue(list.contains(a) && list.contains(b), list);

		// start sets status "1" and stop sets "0". Only b is stopped, so a stays at "1".
		assertEquals("启用服务成功!", admin.get(SERVICES + "start?ids=" + a + "," + b).getString("message"));
		assertEquals("停用服务成功!", admin.get(SERVICES + "stop?ids=" + b).getString("message"));
		assertEquals("1", admin.get(SERVICES + "getById?id=" + a).getJSONObject("data").getString("status"));
		assertEquals("0", admin.get(SERVICES + "getById?id=" + b).getJSONObject("data").getString("status"));
		// An unknown id makes start fail.
		assertEquals("启用服务失败!", admin.get(SERVICES + "start?ids=nope").getString("message"));
		// A url without a colon makes publishing fail.
		assertEquals("服务发布失败!", admin.get(SERVICES + "saveServer?ids=" + a + "&url=nocolon").getString("message"));
	}

	@Test
	void systemConfigurationAndTheIndexCheck() throws Exception {
		TestServer admin = TestServer.admin();
		// The request is built and sent raw so that its HTTP status can be checked; getLicenseInfo
		// answers 500.
		assertEquals(500, admin.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(admin.baseUrl() + "etl/systemConfigureRestServer/getLicenseInfo")).GET()).statusCode());
		// getSystemInfo returns an empty body for this name.
		assertEquals("", admin.getText("etl/systemConfigureRestServer/getSystemInfo?name=x"));

		// An index source is registered with type "00000200". checkEs checks conditions against
		// it.
		String es = admin.post(EtlSourceRestServerTest.DB + "save", "{\"sourceName\":\"Search\",\"sourceType\":\"00000200\"}").getString("data");
		String check = "etl/etlEsCheckRestServer/checkEs";
		// The condition is itself a JSON string sent inside the body. A valid match_all is
		// accepted, while the malformed "{match" is rejected, and so is a body with no index or
		// condition.
		assertEquals("查询条件正确!", admin.post(check, "{\"dataSourceId\":\"" + es + "\",\"index\":\"orders\",\"condition\":\"{\\\"match_all\\\":{}}\"}").getString("message"));
		assertEquals("查询条件错误", admin.post(check, "{\"dataSourceId\":\"" + es + "\",\"index\":\"orders\",\"condition\":\"{match\"}").getString("message"));
		assertEquals("查询条件错误", admin.post(check, "{\"dataSourceId\":\"" + es + "\"}").getString("message"));
		// getDataSourceType includes the type code used above.
		assertTrue(admin.get("etl/ES/getDataSourceType").getString("data").contains("00000200"));
	}

	@Test
	void theFileSystemHelpers() throws Exception {
		TestServer admin = TestServer.admin();
		// localDir() writes in/people.csv and in/notes.txt into a fresh directory, and the source
		// is registered on it.
		Path dir = EtlSourceRestServerTest.localDir();
		String source = EtlSourceRestServerTest.localSource(admin, dir);
		String fs = "etl/fileSystem/";
		assertEquals("true", admin.get(fs + "checkConn?id=" + source).getString("status"));
		// exists returns its answer as a quoted string, so data reads "\"true\"".
		assertEquals("\"true\"", admin.get(fs + "exists?id=" + source).getString("data"));
		assertTrue(admin.get(fs + "listFileDirAll?id=" + source).getString("data").contains(dir.resolve("in").toString()));
		// listFiles finds the two files written by localDir().
		assertEquals(2, JSON.parseArray(admin.get(fs + "listFiles?id=" + source).getString("data")).size());
		// The tree is listed under the absolute in directory, and notes.txt comes first. A pId
		// that climbs out of the source's directory with "../.." gives an empty array.
		JSONArray tree = JSON.parseArray(admin.getText(fs + "listFileAndDirTree?id=" + source + "&pId=" + TestServer.q(dir.resolve("in").toString())));
		assertEquals("notes.txt", tree.getJSONObject(0).getString("name"));
		assertEquals("[]", admin.getText(fs + "listFileAndDirTree?id=" + source + "&pId=" + TestServer.q(dir.resolve("../..").toString())));
		assertTrue(admin.get(fs + "getFileSource?sourceType=00000105").getString("data").contains(source));

		// filePath is relative to the source directory. rowIndex 0 reads the header row, whose
		// quoted "full name" is the second of three fields.
		JSONArray header = JSON.parseArray(admin.get(fs + "getColumnsByFile?sourceId=" + source + "&filePath=" + TestServer.q("in/people.csv")
				+ "&fileFormat=csv&rowIndex=0").getString("data"));
		assertEquals("full name", header.getJSONObject(1).getString("fieldName"));
		assertEquals(3, header.size());
		// A path that climbs out with "../" fails, and so does an unknown source id.
		assertEquals("false", admin.get(fs + "getColumnsByFile?sourceId=" + source + "&filePath=" + TestServer.q("../x.csv") + "&fileFormat=csv").getString("status"));
		assertEquals("false", admin.get(fs + "getColumnsByFile?sourceId=nope&filePath=a.csv&fileFormat=csv").getString("status"));

		// Type "00000102" with fileDir "/" makes a remote file source. Its connection check and
		// its listing both fail here. The source id is added to the name so that each run uses a
		// new name.
		String ftp = admin.post(EtlSourceRestServerTest.FILE + "save", "{\"sourceName\":\"Remote " + source + "\",\"sourceType\":\"00000102\",\"fileDir\":\"/\"}").getString("data");
		assertEquals("false", admin.get(fs + "checkConn?id=" + ftp).getString("status"));
		assertEquals("false", admin.get(fs + "listFileAndDir?id=" + ftp).getString("status"));
	}
}
