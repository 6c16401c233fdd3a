/*
 * End-to-end tests of the database-module REST resources, called over HTTP through the shared
 * TestServer as the seeded admin, against real tables in the test database. Setup recreates two
 * small tables by direct JDBC. Each test then registers its own sources under unique names and its
 * tables through importAndSave, so tests sharing the store do not clash on names. The assertions
 * cover the status/message/data envelope as well as bare lists, maps, tree arrays, SQL text and
 * java.sql.Types codes.
 */
package com.weltedex.restful.db;

import static com.weltedex.TestServer.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DatabaseRestServerTest {

	/**
	 * Path prefixes of the resources, appended to the TestServer base URL, which already ends in
	 * /rest/.
	 */
	private static final String SOURCES = "db/databaseManagerRestServer/";
	private static final String META = "db/databaseMetaDataRestServer/";
	private static final String TYPES = "db/databaseMetaDataTypeRestServer/";
	private static final String VERSIONS = "db/databaseMetaDataVersionRestServer/";
	private static final String WORKFLOW = "db/database/";

	/**
	 * Runs once before the tests and gives every run 3 order rows and 2 item rows; later counts
	 * rely on both numbers.
	 */
	@BeforeAll
	static void tables() throws Exception {
		sql("DROP TABLE IF EXISTS db_test_orders", "DROP TABLE IF EXISTS db_test_items",
				"CREATE TABLE db_test_orders (id INT, name VARCHAR(20))",
				"INSERT INTO db_test_orders VALUES (1,'a'),(2,'b'),(3,'c')",
				"CREATE TABLE db_test_items (id INT, price DECIMAL(8,2))", "INSERT INTO db_test_items VALUES (1,2.5),(2,3)");
	}

	private static void sql(String... statements) throws Exception {
		// Connects straight to the test database and bypasses the REST server; statements run in
		// order, and the first one that fails throws and skips the rest.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/"
				+ TestServer.DB_NAME, TestServer.DB_USER, TestServer.DB_PASSWORD); Statement st = c.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	/** GET of an endpoint answering a List or Map, asking for JSON as the pages' scripts do. */
	private static String objects(TestServer client, String path) throws Exception {
		// Returns the body unparsed; callers choose parseArray or parseObject to match the bare
		// list or map.
		return client.send(HttpRequest.newBuilder(URI.create(client.baseUrl() + path)).header("Accept", "application/json").GET()).body();
	}

	/** Saves a MariaDB source under the name and answers its id. */
	private static String source(TestServer admin, String name, String passWord) throws Exception {
		// Only the status of creating is checked; the id comes from scanning byAll for the name.
		assertEquals("true", admin.post(SOURCES + "creating", "{\"name\":\"" + name + "\",\"type\":\"00000000\",\"ip\":\""
				+ TestServer.DB_HOST + "\",\"port\":\"" + TestServer.DB_PORT + "\",\"dataBaseName\":\"" + TestServer.DB_NAME
				+ "\",\"userName\":\"" + TestServer.DB_USER + "\",\"passWord\":\"" + passWord + "\"}").getString("status"));
		// byName answers null when nothing matches, so a source that failed to appear ends here in
		// a NullPointerException rather than an assertion message.
		return byName(admin.get(SOURCES + "byAll").getJSONArray("data"), name).getString("id");
	}

	private static JSONObject byName(JSONArray list, String name) {
		// The first object whose name equals the argument wins; the argument must not be null,
		// because equals is called on it.
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.getJSONObject(i).getString("name"))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** Registers a table of the source (metadata with its first version) and answers its id. */
	private static String table(TestServer admin, String sourceId, String table) throws Exception {
		// The metadata name is set equal to the table name, and that is what the lookup below
		// matches on.
		JSONObject answer = admin.post(VERSIONS + "importAndSave",
				"{\"name\":\"" + table + "\",\"tableName\":\"" + table + "\",\"storageManagerId\":\"" + sourceId + "\"}");
		// The whole reply serves as the failure message, so a failed import shows the server's
		// reason.
		assertEquals("true", answer.getString("status"), answer.toString());
		return byName(admin.get(META + "getByStorageId?storageManagerId=" + sourceId).getJSONArray("data"), table).getString("id");
	}

	@Test
	void dataSources() throws Exception {
		TestServer admin = TestServer.admin();
		JSONArray types = JSON.parseArray(admin.getText(SOURCES + "getAllDsTypes"));
		// Type 00000000 is the MySQL root (parentId 0), the type every source in these tests is
		// created with.
		assertTrue(types.contains(JSON.parseObject("{\"id\":\"00000000\",\"name\":\"MySQL\",\"parentId\":\"0\"}")));
		String name = unique("orders");
		String id = source(admin, name, TestServer.DB_PASSWORD);
		// A second source gives checkName an id that does not own the name.
		String other = source(admin, unique("other"), TestServer.DB_PASSWORD);

		JSONObject saved = admin.get(SOURCES + id).getJSONObject("data");
		// url and driverClass were never posted; the server derives them from type, ip, port and
		// dataBaseName.
		assertEquals("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/" + TestServer.DB_NAME, saved.getString("url"));
		assertEquals("com.mysql.cj.jdbc.Driver", saved.getString("driverClass"));
		// checkName answers "true" when a source other than id already has the name, and "false"
		// when only id itself has it, so an edit that keeps its own name passes.
		assertEquals("true", admin.get(SOURCES + "checkName?name=" + name + "&id=" + other).getString("data"));
		assertEquals("false", admin.get(SOURCES + "checkName?name=" + name + "&id=" + id).getString("data"));
		assertEquals("true", admin.get(SOURCES + "checkDataSourceAvailable?storageId=" + id).getString("data"));
		assertTrue(JSON.parseArray(admin.getText(SOURCES + "getTables?id=" + id)).contains("db_test_orders"));

		saved.put("name", name + "x");
		assertEquals("true", admin.post(SOURCES + "updating", saved.toJSONString()).getString("status"));
		assertEquals(name + "x", admin.get(SOURCES + id).getJSONObject("data").getString("name"));
		assertEquals("false", admin.get(SOURCES + "checkIsUse?ids=" + id + "," + other).getString("data"));

		String metadataId = table(admin, id, "db_test_orders");
		// The same check, with the ids reversed, after a table is registered: one used id anywhere
		// in the list makes the answer "true".
		assertEquals("true", admin.get(SOURCES + "checkIsUse?ids=" + other + "," + id).getString("data"));
		assertEquals(id, admin.get(SOURCES + "findByMetaDataId?id=" + metadataId).getJSONObject("data").getString("id"));
		JSONArray tree = admin.get(SOURCES + "findByCode?code=00000000").getJSONArray("data");
		// findByCode answers a flat tree in which a source node (pId is the type code) is followed
		// directly by its table nodes (pId is the source id); indexOf matches only if the node has
		// exactly these keys.
		int at = tree.indexOf(JSON.parseObject("{\"id\":\"" + id + "\",\"name\":\"" + name + "x\",\"pId\":\"00000000\"}"));
		assertEquals(JSON.parseObject("{\"id\":\"" + metadataId + "\",\"name\":\"db_test_orders\",\"pId\":\"" + id + "\"}"),
				tree.get(at + 1));
		assertEquals(1, admin.post(SOURCES + "byPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"name\":\"" + name + "x\"}}").getIntValue("total"));
		assertEquals("[\"MYSQL\",\"ORACLE\",\"SQL SERVER\",\"CLOUDDB\",\"HBASE\"]", admin.get(SOURCES + "databaseType").getString("data"));
	}

	@Test
	void sourceRules() throws Exception {
		TestServer admin = TestServer.admin();
		String oracle = unique("oracle");
		// Type 00000001 is only saved, never connected, to check URL and driver derivation for a
		// second type; the reply's status is not asserted.
		admin.post(SOURCES + "creating", "{\"name\":\"" + oracle + "\",\"type\":\"00000001\",\"ip\":\"db.example\",\"port\":\"1521\",\"dataBaseName\":\"orcl\"}");
		JSONObject saved = byName(admin.get(SOURCES + "byAll").getJSONArray("data"), oracle);
		assertEquals("jdbc:oracle:thin:@db.example:1521:orcl", saved.getString("url"));
		assertEquals("oracle.jdbc.OracleDriver", saved.getString("driverClass"));

		// Creating succeeds even with credentials that cannot connect.
		String wrong = source(admin, unique("wrongpw"), "not-the-password");
		assertEquals("false", admin.get(SOURCES + "checkDataSourceAvailable?storageId=" + wrong).getString("data"));
		// For an unreachable source, getTables answers the literal text null, not an empty array.
		assertEquals("null", admin.getText(SOURCES + "getTables?id=" + wrong));
		JSONObject refused = admin.get(WORKFLOW + "testConn?id=" + wrong);
		assertEquals("false", refused.getString("status"));
		assertEquals("测试连接失败！", refused.getString("message"));
		// The failed import also leaves the source with no registered table, which the null data
		// below confirms.
		JSONObject unreachable = admin.post(VERSIONS + "importAndSave", "{\"name\":\"db_test_items\",\"tableName\":\"db_test_items\",\"storageManagerId\":\"" + wrong + "\"}");
		assertEquals("false", unreachable.getString("status"));
		assertNotNull(unreachable.getString("message"), unreachable.toString());
		assertNull(admin.get(META + "getByStorageId?storageManagerId=" + wrong).getString("data"), "no table is left registered");

		String used = source(admin, unique("used"), TestServer.DB_PASSWORD);
		table(admin, used, "db_test_items");
		// A batch that contains one used source deletes nothing: status is "true", yet data holds
		// the refusal, and wrong can still be read afterwards.
		JSONObject kept = admin.get(SOURCES + "deleting?ids=" + wrong + "," + used);
		assertEquals("true", kept.getString("status"));
		assertEquals("要删除的数据源已经创建数据表，不能删除！", kept.getString("data"));
		assertEquals(wrong, admin.get(SOURCES + wrong).getJSONObject("data").getString("id"));
		assertEquals("true", admin.get(SOURCES + "deleting?ids=" + wrong).getString("status"));
		// Fetching a deleted id answers data {} rather than an error.
		assertEquals("{}", admin.get(SOURCES + wrong).getString("data"));
	}

	@Test
	void metadataAndVersions() throws Exception {
		TestServer admin = TestServer.admin();
		String sourceId = source(admin, unique("meta"), TestServer.DB_PASSWORD);
		String typeName = unique("type");
		String type = admin.post(TYPES + "creating", "{\"name\":\"" + typeName + "\",\"parentId\":\"00000000\"}").getString("data");
		String child = admin.post(TYPES + "creating", "{\"name\":\"child\",\"parentId\":\"" + type + "\"}").getString("data");
		JSONArray tree = admin.get(META + "metadataTypeTree").getJSONArray("data");
		assertTrue(tree.contains(JSON.parseObject("{\"id\":\"" + child + "\",\"name\":\"child\",\"parentId\":\"" + type + "\"}")));
		assertTrue(tree.contains(JSON.parseObject("{\"id\":\"00000000\",\"name\":\"MySQL\",\"parentId\":\"0\"}")));
		// The type tree leaves out code 00000200, which the dictionary lists as ElasticSearch.
		assertFalse(tree.toJSONString().contains("00000200"));
		// As with sources, checkName answers "true" for a name that already exists under that
		// parent.
		assertEquals("true", admin.get(TYPES + "checkName?name=" + typeName + "&parentId=00000000").getString("data"));

		JSONObject missing = admin.post(VERSIONS + "importAndSave", "{\"name\":\"gone\",\"tableName\":\"db_test_missing\",\"storageManagerId\":\"" + sourceId + "\"}");
		assertEquals("false", missing.getString("status"));
		// Importing a table absent from the database fails with a fixed message and registers
		// nothing, as the count of one below confirms.
		assertEquals("导入表不存在，导入失败！请点击关闭！！", missing.getString("message"));
		String id = table(admin, sourceId, "db_test_orders");
		assertEquals(1, admin.get(META + "getByStorageId?storageManagerId=" + sourceId).getJSONArray("data").size());
		assertEquals("true", admin.get(META + "checkName?name=db_test_orders&storageManagerId=" + sourceId).getString("data"));
		// Posting only id and metaDataTypeId moves the table to the child type; the reply is not
		// checked.
		admin.post(META + "updating", "{\"id\":\"" + id + "\",\"metaDataTypeId\":\"" + child + "\"}");
		assertEquals("true", admin.get(TYPES + "checkIsUse?ids=" + child).getString("data"));
		// This body is the bare quoted string "false", not an envelope; the parent type's child is
		// now in use.
		assertEquals("\"false\"", admin.getText(TYPES + "checkDelStatus/" + type));
		assertEquals("child", JSON.parseObject(admin.getText(TYPES + "getByMetadataId?metadataId=" + id)).getString("name"));

		// data is itself JSON text and needs a second parse; the first version holds the table's 2
		// columns, id and name.
		JSONObject newest = JSON.parseObject(admin.post(VERSIONS + "initNewestRdbmsInfo", "{\"id\":\"" + id + "\"}").getString("data"));
		assertEquals(2, newest.getJSONArray("metaDataRdbmsInfoList").size());
		String first = newest.getJSONObject("metaDataVersion").getString("id");
		assertEquals("[\"id\",\"name\"]", JSON.toJSONString(JSON.parseArray(objects(admin, VERSIONS + "getProperty?storageManagerId=" + sourceId
				+ "&tableName=db_test_orders")).stream().map(f -> ((JSONObject) f).getString("fieldName")).toArray()));
		// Combined ids join the metadata id and the version id with #, as in metadataId#versionId.
		assertEquals(id + "#" + first, JSON.parseArray(admin.get(META + "findMetaDataAndVersionByStorageId?storageManagerId=" + sourceId)
				.getString("data")).getJSONObject(0).getString("id"));

		Thread.sleep(5);
		// upsert takes metaDataVersion and metaDataRdbmsInfoList as JSON strings embedded in JSON,
		// hence the double escaping; creating below takes the same parts as plain objects.
		String fields = "[{\\\"fieldName\\\":\\\"id\\\",\\\"fieldType\\\":\\\"int\\\"}]";
		String vid = admin.post(VERSIONS + "upsert", "{\"metaDataVersion\":\"{\\\"metadataId\\\":\\\"" + id
				+ "\\\"}\",\"metaDataRdbmsInfoList\":\"" + fields + "\"}").getString("data");
		assertEquals(2, JSON.parseArray(admin.get(VERSIONS + "findVersion?metadataId=" + id).getString("data")).size());
		assertEquals(1, JSON.parseArray(admin.post(VERSIONS + "initVersionInfo", "{\"id\":\"" + vid + "\"}").getString("data")).size());
		assertEquals(1, admin.post("db/databaseMetaDataRdbmsInfoRestServer/byCondition", "{\"metaDataVersionId\":\"" + vid + "\"}").getJSONArray("data").size());
		assertEquals("true", admin.post(VERSIONS + "creating", "{\"metaDataVersion\":{\"metadataId\":\"" + id
				+ "\"},\"metaDataRdbmsInfoList\":[{\"fieldName\":\"id\",\"fieldType\":\"int\"}]}").getString("status"));
		assertEquals(3, JSON.parseArray(admin.get(VERSIONS + "findVersion?metadataId=" + id).getString("data")).size());
		// A field list whose only field has an empty name counts as no field, the same refusal
		// upsert gives for an empty list below.
		assertEquals("没有新增或者修改的字段信息.", admin.post(VERSIONS + "creating", "{\"metaDataVersion\":{},\"metaDataRdbmsInfoList\":[{\"fieldName\":\"\"}]}").getString("message"));
		assertTrue(admin.get(VERSIONS + "getDataType?type=00000000").getJSONArray("data").contains(JSON.parseObject("{\"name\":\"varchar\",\"withLength\":true}")));
		assertEquals("没有新增或者修改的字段信息.", admin.post(VERSIONS + "upsert", "{\"metaDataVersion\":\"{}\",\"metaDataRdbmsInfoList\":\"[]\"}").getString("message"));

		// Adds a column directly in the database; updateTableField then records a version with 3
		// fields.
		sql("ALTER TABLE db_test_orders ADD COLUMN note VARCHAR(10)");
		try {
			assertEquals("true", admin.post(META + "updateTableField/" + id, "").getString("data"));
			JSONArray synced = JSON.parseObject(admin.post(VERSIONS + "initNewestRdbmsInfo", "{\"id\":\"" + id + "\"}").getString("data"))
					.getJSONArray("metaDataRdbmsInfoList");
			assertEquals(3, synced.size());
		} finally {
			sql("ALTER TABLE db_test_orders DROP COLUMN note");
		}
		assertEquals(3, admin.get("db/databaseTableDataCountRestServer/" + id).getJSONObject("data").getIntValue("records"));
		assertEquals(3, JSON.parseObject(objects(admin, META + "countDBdata?code=00000000")).getIntValue("db_test_orders"));

		String boundary = "b" + UUID.randomUUID();
		// The file's first line, id,name|note, is split at both comma and pipe into three names;
		// the data line does not appear in the answer.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"h.txt\"\r\n\r\nid,name|note\r\n2,b\r\n--" + boundary + "--\r\n";
		String header = admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + VERSIONS + "upload"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))).body();
		assertEquals("[\"id\",\"name\",\"note\"]", header);

		// Creating from an empty object answers the new id; the first delete answers "true" and a
		// repeat answers "false", since nothing is left to delete.
		String associate = admin.post("db/databaseMetaDataAssociateRestServer/creating", "{}").getString("data");
		assertEquals("true", admin.get("db/databaseMetaDataAssociateRestServer/deleting?ids=" + associate).getString("data"));
		assertEquals("false", admin.get("db/databaseMetaDataAssociateRestServer/deleting?ids=" + associate).getString("data"));
	}

	@Test
	void dictionaryAndDashboard() throws Exception {
		TestServer admin = TestServer.admin();
		// dictCode takes several comma-separated codes and answers one merged list; database
		// entries carry parentId, and file type entries do not.
		JSONArray dict = admin.get("db/dictRestServer/getDict?dictCode=database_dict,file_type_dict").getJSONArray("data");
		assertTrue(dict.contains(JSON.parseObject("{\"dictCode\":\"00000200\",\"name\":\"ElasticSearch\",\"parentId\":\"0\"}")));
		assertTrue(dict.contains(JSON.parseObject("{\"dictCode\":\"csv\",\"name\":\"CSV\"}")));
		assertEquals("无效字典值", admin.get("db/dictRestServer/getDict?dictCode=").getString("message"));

		String name = unique("panel");
		String sourceId = source(admin, name, TestServer.DB_PASSWORD);
		table(admin, sourceId, "db_test_items");
		JSONObject show = admin.get("db/panelDBChartRestServer/show");
		int at = show.getJSONArray("barName").indexOf(name);
		// A missing name passes only when barName already holds nine entries, so the new source
		// may fall outside the chart.
		assertTrue(at >= 0 || show.getJSONArray("barName").size() == 9, show.toString());
		JSONObject aggregations = admin.get("db/panelDBChartRestServer/getAggregations");
		// These are lower bounds, since other tests add tables too; db_test_items alone
		// contributes 2 records.
		assertTrue(aggregations.getIntValue("tables") >= 1);
		assertTrue(aggregations.getLongValue("totalRecords") >= 2);
		assertEquals(12, admin.get("db/panelDBChartRestServer/getLineData").getJSONArray("_dates_").size());
		assertTrue(JSON.parseObject(objects(admin, "db/panelDBChartRestServer/countDBTable")).getIntValue("MYSQL") >= 1);
	}

	@Test
	void workflowDatabaseHelpers() throws Exception {
		TestServer admin = TestServer.admin();
		String sourceId = source(admin, unique("flow"), TestServer.DB_PASSWORD);
		String orders = table(admin, sourceId, "db_test_orders");
		String items = table(admin, sourceId, "db_test_items");

		// Here data is JSON text in which each table node's id is the table name itself.
		assertTrue(admin.get(WORKFLOW + "getTables?id=" + sourceId).getString("data").contains("\"id\":\"db_test_orders\""));
		assertEquals("测试连接成功！", admin.get(WORKFLOW + "testConn?id=" + sourceId).getString("message"));
		assertTrue(admin.get(WORKFLOW + "getDataSourceType").getString("data").contains("\"id\":\"00000000\""));
		assertTrue(admin.get(WORKFLOW + "getDataSource?sourceType=00000000").getString("data").contains(sourceId));
		assertEquals(2, JSON.parseArray(admin.get(WORKFLOW + "getDataSourceTables?sourceId=" + sourceId).getString("data")).size());
		// Tables become t0 and t1 in the order of the ids, each column is qualified by its alias,
		// and the FROM list has no join condition.
		assertEquals("select \n t0.id,\n t0.name,\n t1.id,\n t1.price\n from db_test_orders t0, \n db_test_items t1",
				admin.get(WORKFLOW + "getTableSql?ids=" + orders + "," + items).getString("data"));
		// An unknown table id yields a failure message instead of SQL.
		assertEquals("获取sql失败!", admin.get(WORKFLOW + "getTableSql?ids=nosuchtable").getString("message"));

		// The SQL travels URL-encoded in the query string; columns come back in select order with
		// java.sql.Types codes.
		JSONArray columns = JSON.parseArray(admin.get(WORKFLOW + "getColumns?sql=" + TestServer.q("select name, price from db_test_orders o join db_test_items i on o.id = i.id")
				+ "&sourceId=" + sourceId).getString("data"));
		assertEquals("name", columns.getJSONObject(0).getString("fieldName"));
		assertEquals(java.sql.Types.VARCHAR, columns.getJSONObject(0).getIntValue("fieldType"));
		assertEquals(java.sql.Types.DECIMAL, columns.getJSONObject(1).getIntValue("fieldType"));
		assertEquals("false", admin.get(WORKFLOW + "getColumns?sql=" + TestServer.q("select nothing from db_test_orders") + "&sourceId=" + sourceId).getString("status"));
		assertEquals(2, JSON.parseArray(admin.get(WORKFLOW + "getColumnsByTableId?tableId=" + items + "&sourceId=" + sourceId).getString("data")).size());
		assertTrue(admin.get("db/ES/getDataSourceType").getString("data").contains("\"id\":\"00000200\""));
	}
}
