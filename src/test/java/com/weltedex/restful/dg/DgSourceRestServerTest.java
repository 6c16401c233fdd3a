/*
 * Integration tests for the DG source endpoints of a running test server, driven through the admin
 * client from TestServer and backed by direct JDBC setup on the test MariaDB. Helper methods make
 * unique names, run SQL, register a database as a relational source and build a local file tree;
 * the other test classes reuse them. Each test saves records, passes the returned ids into later
 * requests, and checks name lookups, trees, table listings, catalogues and deletes. Delete checks
 * expect records that departments, items or workflows reference to be kept, while the unreferenced
 * ids in the same batch are still deleted.
 */
package com.weltedex.restful.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class DgSourceRestServerTest {

	/**
	 * Endpoint path prefixes. Each prefix is joined to an action name such as "save" or
	 * "deleteByIds".
	 */
	static final String DB = "dg/dbSourceRestServer/";
	static final String FILE = "dg/fileSourceRestServer/";
	static final String CATALOG = "dg/fileCatalogRestServer/";
	static final String ITEMS = "dg/itemRestServer/";

	/**
	 * Appends the first eight characters of a random UUID, giving names such as "Head office
	 * 1a2b3c4d". Save and checkName treat existing names as taken, so these names do not clash
	 * with rows left in the shared database by earlier runs.
	 */
	static String unique(String name) {
		return name + " " + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Runs the statements on the test MariaDB, in the database named. */
	static void sql(String database, String... statements) throws Exception {
		// The URL points at the named database on the TestServer host and port. Both the
		// connection and the statement are closed by try-with-resources. The statements run in the
		// order given, and the first failure throws and skips the rest.
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/" + database,
				TestServer.DB_USER, TestServer.DB_PASSWORD); Statement st = conn.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	/** Registers a database of the test MariaDB as a relational DG source (type "00000000"); returns its id. */
	static String dbSource(TestServer admin, String name, String database) throws Exception {
		// The name is put into the JSON body without escaping, so it must not contain a double
		// quote or a backslash. The "data" field of the response holds the new source's id.
		return admin.post(DB + "save", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000000\",\"driverName\":\"com.mysql.cj.jdbc.Driver\","
				+ "\"url\":\"jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/" + database + "\",\"username\":\""
				+ TestServer.DB_USER + "\",\"password\":\"" + TestServer.DB_PASSWORD + "\"}").getString("data");
	}

	/** A local directory under target/ with in/people.csv and in/notes.txt. */
	static Path localDir() throws Exception {
		// Each call gets a fresh random directory under target/dg-files. The path is made absolute
		// before the file source test sends it as fileDir.
		Path dir = Paths.get("target", "dg-files", UUID.randomUUID().toString()).toAbsolutePath();
		Files.createDirectories(dir.resolve("in"));
		// The CSV header quotes a column name that contains a space.
		Files.writeString(dir.resolve("in/people.csv"), "id,\"full name\",age\n1,Ann,30\n");
		Files.writeString(dir.resolve("in/notes.txt"), "x\n");
		return dir;
	}

	@Test
	void departmentsAndItems() throws Exception {
		TestServer admin = TestServer.admin();
		String head = unique("Head office");
		// A parentId of "0" saves the department at the top level. Like the other saves here, the
		// call returns the new id in "data".
		String top = admin.post("dg/deptRestServer/save", "{\"name\":\"" + head + "\",\"code\":\"H\",\"parentId\":\"0\"}").getString("data");
		String branch = admin.post("dg/deptRestServer/save", "{\"name\":\"" + unique("Branch") + "\",\"parentId\":\"" + top + "\"}").getString("data");
		// Saving the head office's name again is refused, and the message names the duplicate.
		JSONObject twice = admin.post("dg/deptRestServer/save", "{\"name\":\"" + head + "\"}");
		assertEquals("false", twice.getString("status"));
		assertTrue(twice.getString("message").contains(head), twice.getString("message"));
		// checkName returns "true" when the name is already taken.
		assertEquals("true", admin.post("dg/deptRestServer/checkName", "{\"name\":\"" + head + "\"}").getString("data"));
		JSONArray depts = JSON.parseArray(admin.get("dg/deptRestServer/getDeptTree").getString("data"));
		// The department tree comes back as a flat list, so the branch is found by id and its
		// parentId is compared with the head office id.
		assertEquals(top, depts.stream().map(o -> (JSONObject) o).filter(o -> branch.equals(o.getString("id"))).findFirst().get().getString("parentId"));

		String sales = admin.post(ITEMS + "save", "{\"name\":\"Sales\",\"orgId\":\"" + top + "\"}").getString("data");
		admin.post(ITEMS + "save", "{\"name\":\"Costs\",\"orgId\":\"" + top + "\"}");
		// Item names are checked per orgId: "Sales" is taken under the head office but free under
		// the branch.
		assertEquals("true", admin.post(ITEMS + "checkName", "{\"name\":\"Sales\",\"orgId\":\"" + top + "\"}").getString("data"));
		assertEquals("false", admin.post(ITEMS + "checkName", "{\"name\":\"Sales\",\"orgId\":\"" + branch + "\"}").getString("data"));
		JSONArray tree = JSON.parseArray(admin.get(ITEMS + "getItemTree").getString("data"));
		// Tree entries must match exactly, with only id, name and parentId.
		assertTrue(tree.contains(JSON.parseObject("{\"id\":\"" + sales + "\",\"name\":\"Sales\",\"parentId\":\"" + top + "\"}")), tree.toJSONString());

		String source = dbSource(admin, unique("Item source"), TestServer.DB_NAME);
		// Linking the item to the source through sourceDsTypeId is what lets type=source return
		// it. Without a type parameter the lookup reports status "false".
		admin.post(ITEMS + "update", "{\"id\":\"" + sales + "\",\"sourceDsTypeId\":\"" + source + "\"}");
		JSONObject side = JSON.parseObject(admin.get(ITEMS + "getDataSourceByItemManageId?itemManageId=" + sales + "&type=source").getString("data"));
		assertEquals(source, side.getJSONObject("dataSource").getString("id"));
		assertEquals("false", admin.get(ITEMS + "getDataSourceByItemManageId?itemManageId=" + sales).getString("status"));

		// A department its items use is kept; the free one goes.
		JSONObject guarded = admin.get("dg/deptRestServer/deleteByIds?ids=" + top + "," + branch);
		// Only the branch is deleted. The message gives the count of 1 and names the head office
		// and the item that uses it; note the space after "Sales".
		assertEquals("删除数据：1条,  失败原因：部门：<" + head + "> 已经被指标项名称：<Sales >使用,\n", guarded.getString("message"));
		assertEquals(head, admin.get("dg/deptRestServer/getById?id=" + top).getJSONObject("data").getString("name"));
		// A source an item uses is kept, and the next id is still deleted.
		String spare = dbSource(admin, unique("Spare"), TestServer.DB_NAME);
		// The first source is linked to the Sales item and is kept, yet the next id in the batch
		// is still deleted.
		assertTrue(admin.get(DB + "deleteByIds?ids=" + source + "," + spare).getString("message").startsWith("删除数据：1条"));
		// For a deleted id, getById still returns a data object, but its fields are null.
		assertNull(admin.get(DB + "getById?id=" + spare).getJSONObject("data").getString("sourceName"));
		// A source a workflow uses is kept.
		String read = dbSource(admin, unique("Read"), TestServer.DB_NAME);
		// The workflow refers to the source only through the id embedded in its workflowParam
		// text, and that is enough to block the delete. The refusal message names the workflow.
		admin.post("dg/workflowManagerRestServer/save", "{\"workflowName\":\"Reads " + read + "\",\"workflowParam\":\"<db>" + read + "</db>\"}");
		assertTrue(admin.get(DB + "deleteByIds?ids=" + read).getString("message").contains("Reads " + read));
	}

	@Test
	void databaseSourcesTheirTablesAndCreatingTables() throws Exception {
		// The source table has three columns of different types. The target database is created if
		// it does not exist.
		sql(TestServer.DB_NAME, "create database if not exists dg_test_target", "drop table if exists dg_test_people",
				"create table dg_test_people (id int, name varchar(30), fee decimal(8,2))");
		// The target database has dg_test_known but not dg_test_people, so one table is new and
		// one already exists.
		sql("dg_test_target", "drop table if exists dg_test_people", "drop table if exists dg_test_known", "create table dg_test_known (id int)");
		sql(TestServer.DB_NAME, "drop table if exists dg_test_known", "create table dg_test_known (id int)");
		TestServer admin = TestServer.admin();
		String name = unique("Warehouse");
		String from = dbSource(admin, name, TestServer.DB_NAME);
		String to = dbSource(admin, unique("Target"), "dg_test_target");
		// checkName is scoped by sourceType: the same name is taken for type 00000000 and free for
		// 00000001.
		assertEquals("true", admin.post(DB + "checkName", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000000\"}").getString("data"));
		assertEquals("false", admin.post(DB + "checkName", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000001\"}").getString("data"));

		// getTabs lists the tables of source yId and marks with chkDisabled those that already
		// exist in target mId.
		JSONArray tabs = JSON.parseArray(admin.get(DB + "getTabs?yId=" + from + "&mId=" + to).getString("data"));
		JSONObject known = tabs.stream().map(o -> (JSONObject) o).filter(o -> "dg_test_known".equals(o.getString("name"))).findFirst().get();
		assertEquals("true", known.getString("chkDisabled"));
		assertTrue(tabs.contains(JSON.parseObject("{\"id\":\"dg_test_people\",\"pId\":\"0\",\"name\":\"dg_test_people\",\"isParent\":false,\"checked\":\"false\",\"chkDisabled\":\"false\"}")));

		String body = "{\"dsId\":\"" + from + "\",\"mDsId\":\"" + to + "\",\"tableName\":\"dg_test_people,DG_TEST_KNOWN\"}";
		// The table names are comma-separated. Only dg_test_people is reported as created,
		// returned as a JSON string.
		assertEquals("\"dg_test_people\"", admin.post(DB + "createTable", body).getString("data"));
		// Repeating the same request now reports that the table already exists.
		assertEquals("表已存在", admin.post(DB + "createTable", body).getString("data"));
		// The insert succeeds only if the copied table has the three source columns.
		sql("dg_test_target", "insert into dg_test_people (id, name, fee) values (1, 'Ann', 12.5)");
		// A table that is missing from the source makes createTable fail.
		assertEquals("false", admin.post(DB + "createTable", "{\"dsId\":\"" + from + "\",\"mDsId\":\"" + to + "\",\"tableName\":\"dg_test_none\"}").getString("status"));

		String tree = admin.get("dg/dgContants/getSourceTree").getString("data");
		assertTrue(tree.contains("\"id\":\"1\""), tree);
		// Type 00000105, which the file source test uses, is listed under typeId 2. An unknown
		// typeId such as 9 fails.
		assertTrue(admin.get("dg/dgContants/getDsTypeList?typeId=2").getString("data").contains("00000105"));
		assertEquals("false", admin.get("dg/dgContants/getDsTypeList?typeId=9").getString("status"));
		assertTrue(admin.get("dg/dgContants/getTypeList").getString("data").contains("消息队列"));
	}

	@Test
	void fileSourcesCataloguesAndQueues() throws Exception {
		TestServer admin = TestServer.admin();
		Path dir = localDir();
		String name = unique("Local");
		// JSON.toJSONString quotes and escapes the directory path, so separators such as
		// backslashes survive in the body.
		String source = admin.post(FILE + "save", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000105\",\"fileDir\":" + JSON.toJSONString(dir.toString()) + "}").getString("data");
		String empty = admin.post(FILE + "save", "{\"sourceName\":\"" + unique("Empty") + "\",\"sourceType\":\"00000105\",\"fileDir\":\"/\"}").getString("data");
		assertEquals("true", admin.post(FILE + "checkName", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000105\"}").getString("data"));
		// When the request carries the source's own id, its name is not counted as taken.
		assertEquals("false", admin.post(FILE + "checkName", "{\"id\":\"" + source + "\",\"sourceName\":\"" + name + "\",\"sourceType\":\"00000105\"}").getString("data"));

		// isfile 0 marks a directory and 1 marks a file. "data" holds the new catalogue ids,
		// comma-separated, in request order.
		String saved = admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"" + source + "\",\"filePaths\":[{\"path\":\"/in\",\"isfile\":0},{\"path\":\"/in/people.csv\",\"isfile\":1}]}").getString("data");
		assertEquals(2, saved.split(",").length);
		// An unknown fileSourceId fails the batch save.
		assertEquals("false", admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"nope\",\"filePaths\":[{\"path\":\"a\"}]}").getString("status"));
		// createDirs succeeds for "in", which localDir created, and fails for "gone".
		assertEquals("true", admin.post(CATALOG + "createDirs", "{\"fileSourceId\":\"" + source + "\",\"dir\":[{\"path\":\"in\"}]}").getString("data"));
		assertEquals("false", admin.post(CATALOG + "createDirs", "{\"fileSourceId\":\"" + source + "\",\"dir\":[{\"path\":\"gone\"}]}").getString("status"));
		// An empty body produces the same save-failure message from both catalogue endpoints.
		assertEquals("保存失败！", admin.post(CATALOG + "saveBatchPaths", "").getString("message"));
		assertEquals("保存失败！", admin.post(CATALOG + "createDirs", "").getString("message"));
		assertEquals(5, JSON.parseArray(admin.get(CATALOG + "getFileCatalog?fileSourceId=" + source).getString("data")).size());
		// With isDir=1, only directory entries are returned.
		JSONArray dirs = JSON.parseArray(admin.get(CATALOG + "getFileCatalogDir?fileSourceId=" + source + "&isDir=1").getString("data"));
		assertEquals(2, dirs.size(), dirs.toJSONString());

		// A source with catalogues is kept; the next id is still deleted.
		JSONObject answer = admin.get(FILE + "deleteByIds?ids=" + source + "," + empty);
		// The local source has catalogues and is kept; the empty source in the same batch is
		// deleted.
		assertTrue(answer.getString("message").startsWith("删除数据：1条"), answer.getString("message"));
		assertEquals(name, admin.get(FILE + "getById?id=" + source).getJSONObject("data").getString("sourceName"));
		// So is a source a workflow uses.
		String read = admin.post(FILE + "save", "{\"sourceName\":\"" + unique("Read") + "\",\"sourceType\":\"00000105\",\"fileDir\":\"/\"}").getString("data");
		admin.post("dg/workflowManagerRestServer/save", "{\"workflowName\":\"Reads " + read + "\",\"workflowParam\":\"<src>" + read + "</src>\"}");
		assertTrue(admin.get(FILE + "deleteByIds?ids=" + read).getString("message").contains("Reads " + read));
		String first = saved.split(",")[0];
		// A workflow that names the first catalogue id, the "/in" directory, blocks deleting that
		// catalogue. The unreferenced file catalogue is then deleted and returns "true".
		admin.post("dg/workflowManagerRestServer/save", "{\"workflowName\":\"Reads " + first + "\",\"workflowParam\":\"<dir>" + first + "</dir>\"}");
		assertTrue(admin.get(CATALOG + "deleteByIds?ids=" + first).getString("message").contains("Reads " + first));
		assertEquals("true", admin.get(CATALOG + "deleteByIds?ids=" + saved.split(",")[1]).getString("data"));

		String mqName = unique("Orders MQ");
		// An MQ source is saved with only a name. checkName again excludes the record's own id.
		String mq = admin.post("dg/mqSourceRestServer/save", "{\"sourceName\":\"" + mqName + "\"}").getString("data");
		assertEquals("true", admin.post("dg/mqSourceRestServer/checkName", "{\"sourceName\":\"" + mqName + "\"}").getString("data"));
		assertEquals("false", admin.post("dg/mqSourceRestServer/checkName", "{\"id\":\"" + mq + "\",\"sourceName\":\"" + mqName + "\"}").getString("data"));
		admin.post("dg/mqQueueRestServer/save", "{\"name\":\"in\",\"mqSourceId\":\"" + mq + "\"}");
		admin.post("dg/mqQueueRestServer/save", "{\"name\":\"out\",\"mqSourceId\":\"" + mq + "\"}");
		// Queues are listed by mqSourceId, so only the two saved here are counted.
		assertEquals(2, JSON.parseArray(admin.post("dg/mqQueueRestServer/getByWhere", "{\"mqSourceId\":\"" + mq + "\"}").getString("data")).size());
	}
}
