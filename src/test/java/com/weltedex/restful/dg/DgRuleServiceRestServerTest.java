/*
 * Tests the dg rule manager, service summary, system configuration, search index check and the dg
 * database and file-system helpers through an admin TestServer. Names, the database prefix, SQL
 * setup and a local directory come from DgSourceRestServerTest. Each test registers its own rules,
 * services, sources or configs and then reads them back through the lookup endpoints. The local
 * fixtures are created through db endpoints, such as database manager, index manager and
 * file-system config, and then read through dg ones.
 */
package com.weltedex.restful.dg;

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

class DgRuleServiceRestServerTest {

	/**
	 * Prefixes for rule and service endpoints; other paths are written out where used.
	 */
	static final String RULES = "dg/ruleManagerRestServer/";
	static final String SERVICES = "dg/serverSummaryRestServer/";

	@Test
	void rules() throws Exception {
		TestServer admin = TestServer.admin();
		String name = DgSourceRestServerTest.unique("Phone format");
		// Type 1 is the basic rule and type 2 the custom one; the custom rule's attributes are one
		// comma-separated string.
		String basic = admin.post(RULES + "save", "{\"name\":\"" + DgSourceRestServerTest.unique("Not empty") + "\",\"type\":\"1\"}").getString("data");
		String custom = admin.post(RULES + "save", "{\"name\":\"" + name + "\",\"type\":\"2\",\"attributes\":\"pattern,length\"}").getString("data");
		List<Object> all = JSON.parseArray(admin.get(RULES + "getAll").getString("data")).stream()
				.map(o -> ((JSONObject) o).getString("id")).collect(Collectors.toList());
		// getAll is expected to order its ids as "1", the basic rule, "2", the custom rule;
		// listing all ids in the message shows the actual order when this fails.
		assertTrue(all.indexOf("1") < all.indexOf(basic) && all.indexOf(basic) < all.indexOf("2") && all.indexOf("2") < all.indexOf(custom), all.toString());
		// getBasicRuleList is posted with an empty body.
		assertTrue(admin.post(RULES + "getBasicRuleList", "").getString("data").contains(basic));
		String customs = admin.get(RULES + "getCustomRuleList").getString("data");
		assertTrue(customs.contains(custom) && !customs.contains(basic), customs);
		// The attribute string "pattern,length" comes back as one entry per attribute in the same
		// order, so entry 1 is length.
		JSONArray attrs = JSON.parseArray(admin.get(RULES + "getCustomRuleAttr?id=" + custom).getString("data"));
		assertEquals("length", attrs.getJSONObject(1).getString("name"));
		// checkName answers "true" for a taken name when no id is given, and "false" when the id
		// is the rule holding it.
		assertEquals("true", admin.post(RULES + "checkName", "{\"name\":\"" + name + "\"}").getString("data"));
		assertEquals("false", admin.post(RULES + "checkName", "{\"id\":\"" + custom + "\",\"name\":\"" + name + "\"}").getString("data"));
	}

	@Test
	void servicesSystemConfigurationAndTheIndexCheck() throws Exception {
		TestServer admin = TestServer.admin();
		String a = admin.post(SERVICES + "save", "{\"status\":\"0\"}").getString("data");
		String b = admin.post(SERVICES + "save", "{\"status\":\"0\"}").getString("data");
		// The id parameter carries both service ids, comma-separated, then a space and the URL to
		// publish them at, all encoded together.
		assertEquals("服务发布成功!", admin.get(SERVICES + "saveServer?id=" + TestServer.q(a + "," + b + " http://host:8181/dg")).getString("message"));
		assertEquals("http://host:8181/dg", admin.get(SERVICES + "getById?id=" + b).getJSONObject("data").getString("url"));
		assertEquals("启用服务成功!", admin.get(SERVICES + "start?ids=" + a + "," + b).getString("message"));
		assertEquals("停用服务成功!", admin.get(SERVICES + "stop?ids=" + b).getString("message"));
		// Starting both and then stopping one leaves the first at status "1" and the second at
		// "0".
		assertEquals("1", admin.get(SERVICES + "getById?id=" + a).getJSONObject("data").getString("status"));
		assertEquals("0", admin.get(SERVICES + "getById?id=" + b).getJSONObject("data").getString("status"));
		// An unknown id makes start report its failure message.
		assertEquals("启用服务失败!", admin.get(SERVICES + "start?ids=nope").getString("message"));
		// Without the URL part, saveServer reports its failure message.
		assertEquals("服务发布失败!", admin.get(SERVICES + "saveServer?id=" + a).getString("message"));

		// The license endpoint answers HTTP 500 in this setup.
		assertEquals(500, admin.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(admin.baseUrl() + "dg/systemConfigureRestServer/getLicenseInfo")).GET()).statusCode());

		// A source of type 00000200 is what checkEs is pointed at.
		String es = admin.post(DgSourceRestServerTest.DB + "save", "{\"sourceName\":\"" + DgSourceRestServerTest.unique("Search") + "\",\"sourceType\":\"00000200\"}").getString("data");
		String check = "dg/dgEsCheckRestServer/checkEs";
		// The condition is a JSON query sent as an escaped string; a well-formed match_all passes,
		// while the truncated "{match" fails.
		assertEquals("true", admin.post(check, "{\"dataSourceId\":\"" + es + "\",\"index\":\"orders\",\"condition\":\"{\\\"match_all\\\":{}}\"}").getString("status"));
		assertEquals("false", admin.post(check, "{\"dataSourceId\":\"" + es + "\",\"index\":\"orders\",\"condition\":\"{match\"}").getString("status"));
		assertTrue(admin.get("dg/ES/getDataSourceType").getString("data").contains("00000200"));
	}

	@Test
	void theDatabaseHelpersReadRegisteredSourcesAndIndexes() throws Exception {
		// Recreates a two-column table so that the helpers below have a known table and columns to
		// read.
		DgSourceRestServerTest.sql(TestServer.DB_NAME, "drop table if exists dg_test_helper", "create table dg_test_helper (id int, label varchar(12))");
		TestServer admin = TestServer.admin();
		String name = DgSourceRestServerTest.unique("Helper");
		// Registers the test database as type 00000000 with the TestServer connection settings.
		assertEquals("true", admin.post("db/databaseManagerRestServer/creating", "{\"name\":\"" + name + "\",\"type\":\"00000000\",\"ip\":\""
				+ TestServer.DB_HOST + "\",\"port\":\"" + TestServer.DB_PORT + "\",\"dataBaseName\":\"" + TestServer.DB_NAME + "\",\"userName\":\""
				+ TestServer.DB_USER + "\",\"passWord\":\"" + TestServer.DB_PASSWORD + "\"}").getString("status"));
		String db = "dg/database/";
		// The registered source is found in the dg list by its name, which gives its id.
		JSONObject source = JSON.parseArray(admin.get(db + "getDataSource?sourceType=00000000").getString("data")).stream()
				.map(o -> (JSONObject) o).filter(o -> name.equals(o.getString("sourceName"))).findFirst().get();
		String id = source.getString("id");
		assertTrue(admin.get(db + "getTables?id=" + id).getString("data").contains("dg_test_helper"));
		assertEquals("测试连接成功！", admin.get(db + "testConn?id=" + id).getString("message"));
		// Column names follow the query's select list and aliases, so the first field is tag, not
		// label.
		JSONArray columns = JSON.parseArray(admin.get(db + "getColumns?sourceId=" + id + "&sql=" + TestServer.q("select label as tag, id from dg_test_helper")).getString("data"));
		assertEquals("tag", columns.getJSONObject(0).getString("fieldlableName"));
		// A column the table lacks makes the query fail, and the failure is reported as status
		// "false".
		assertEquals("false", admin.get(db + "getColumns?sourceId=" + id + "&sql=" + TestServer.q("select nothing from dg_test_helper")).getString("status"));
		assertTrue(admin.get(db + "getDataSourceType").getString("data").contains("00000000"));

		// An index with a doctype named orders, created through the db endpoints, shows up as a dg
		// source of type 00000200 whose tables are its doctypes.
		String indexId = admin.post("db/indexManagerRestServer/creating", "{\"name\":\"" + DgSourceRestServerTest.unique("Index") + "\"}").getString("data");
		admin.post("db/indexDoctypeRestServer/creating", "{\"name\":\"orders\",\"indexManagerId\":\"" + indexId + "\"}");
		assertTrue(admin.get(db + "getDataSource?sourceType=00000200").getString("data").contains(indexId));
		assertEquals("orders", JSON.parseArray(admin.get(db + "getDataSourceTables?sourceId=" + indexId + "&type=00000200").getString("data"))
				.getJSONObject(0).getString("name"));
	}

	/**
	 * The test expects localDir to hold an in directory with notes.txt and in/people.csv, whose
	 * header has full name as its second column.
	 */
	@Test
	void theFileSystemHelpersReadLocalDirectories() throws Exception {
		TestServer admin = TestServer.admin();
		Path dir = DgSourceRestServerTest.localDir();
		String id = fileSystem(admin, "00000105", dir);
		String fs = "dg/fileSystem/";
		assertEquals("true", admin.get(fs + "checkConn?id=" + id).getString("status"));
		assertEquals("\"true\"", admin.get(fs + "exists?id=" + id).getString("data"));
		assertTrue(admin.get(fs + "listFileDirAll?id=" + id).getString("data").contains(dir.resolve("in").toString()));
		assertEquals(2, JSON.parseArray(admin.get(fs + "listFiles?id=" + id).getString("data")).size());
		JSONArray tree = JSON.parseArray(admin.getText(fs + "listFileAndDirTree?id=" + id + "&pId=" + TestServer.q(dir.resolve("in").toString())));
		assertEquals("notes.txt", tree.getJSONObject(0).getString("name"));
		// A pId that climbs two levels above the directory gives an empty tree.
		assertEquals("[]", admin.getText(fs + "listFileAndDirTree?id=" + id + "&pId=" + TestServer.q(dir.resolve("../..").toString())));
		assertTrue(admin.get(fs + "getFileSource?sourceType=00000105").getString("data").contains(id));

		JSONArray header = JSON.parseArray(admin.get(fs + "getColumnsByFile?sourceId=" + id + "&filePath=" + TestServer.q("in/people.csv")
				+ "&fileFormat=csv&rowIndex=0").getString("data"));
		assertEquals("full name", header.getJSONObject(1).getString("fieldName"));
		// A path climbing out with ../ and an unknown source id each fail.
		assertEquals("false", admin.get(fs + "getColumnsByFile?sourceId=" + id + "&filePath=" + TestServer.q("../x.csv") + "&fileFormat=csv").getString("status"));
		assertEquals("false", admin.get(fs + "getColumnsByFile?sourceId=nope&filePath=" + TestServer.q("in/people.csv") + "&fileFormat=csv").getString("status"));
		// A config of type 00000102 over the same directory fails the connection check.
		assertEquals("false", admin.get(fs + "checkConn?id=" + fileSystem(admin, "00000102", dir)).getString("status"));
	}

	/** A file system config of this type over the directory, saved as the file-system page does. */
	private static String fileSystem(TestServer admin, String fileType, Path dir) throws Exception {
		// Backslashes become forward slashes so that the path stays valid inside the JSON string.
		// Unlike FileSystemRestServerTest.storage, no storage is made, and the config id returned
		// here is what the dg/fileSystem endpoints take as id and sourceId.
		return admin.post("db/fileSystemConfigRestServer/creating", "{\"name\":\"" + DgSourceRestServerTest.unique("Local files") + "\",\"fileType\":\""
				+ fileType + "\",\"installPath\":\"" + dir.toString().replace("\\", "/") + "\",\"storageServer\":{},\"indexServer\":{}}").getString("data");
	}
}
