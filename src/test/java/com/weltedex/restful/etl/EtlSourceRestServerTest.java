/*
 * Tests database, file, catalogue and MQ sources through the etl endpoints. It also provides
 * static helpers that EtlRuleServiceRestServerTest reuses: dbSource registers the test MariaDB,
 * localDir writes a fresh directory of sample files, and localSource registers such a directory.
 * Each call of localDir gives a new UUID-named directory, so the source names built from it differ
 * per call. Other tests check name checks, connection tests, catalogue saving and listing, and
 * deletes that are refused while something still uses the record.
 */
package com.weltedex.restful.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class EtlSourceRestServerTest {

	/**
	 * Base paths of the database source, file source and file catalogue endpoints; operation names
	 * are appended.
	 */
	static final String DB = "etl/dbSourceRestServer/";
	static final String FILE = "etl/fileSourceRestServer/";
	static final String CATALOG = "etl/fileCatalogRestServer/";

	/** Registers the test MariaDB as a relational source (type "00000000"); returns its id. */
	static String dbSource(TestServer admin, String name) throws Exception {
		// The url and credentials come from the TestServer constants, the same ones DvTestData
		// connects with, so testConn reaches a live database.
		return admin.post(DB + "save", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000000\","
				+ "\"driverName\":\"com.mysql.cj.jdbc.Driver\",\"url\":\"jdbc:mysql://" + TestServer.DB_HOST + ":"
				+ TestServer.DB_PORT + "/" + TestServer.DB_NAME + "\",\"username\":\"" + TestServer.DB_USER
				+ "\",\"password\":\"" + TestServer.DB_PASSWORD + "\"}").getString("data");
	}

	/** A local directory (under target/) registered as a file source; returns its id. */
	static String localSource(TestServer admin, Path dir) throws Exception {
		// The directory is written as a JSON string with toJSONString, so characters such as
		// backslashes in the path are escaped. The source name includes the UUID directory name,
		// so each call uses a new name.
		return admin.post(FILE + "save", "{\"sourceName\":\"local " + dir.getFileName() + "\",\"sourceType\":\"00000105\","
				+ "\"fileDir\":" + JSON.toJSONString(dir.toString()) + "}").getString("data");
	}

	static Path localDir() throws Exception {
		// A random UUID under target/etl-files keeps each call's files apart from those of earlier
		// calls and runs.
		Path dir = Paths.get("target", "etl-files", UUID.randomUUID().toString()).toAbsolutePath();
		Files.createDirectories(dir.resolve("in"));
		// The header's quoted second field "full name" contains a space. It is the field that the
		// getColumnsByFile test in EtlRuleServiceRestServerTest looks for.
		Files.writeString(dir.resolve("in/people.csv"), "id,\"full name\",age\n1,Ann,30\n");
		Files.writeString(dir.resolve("in/notes.txt"), "x\n");
		return dir;
	}

	@Test
	void databaseSources() throws Exception {
		TestServer admin = TestServer.admin();
		String first = dbSource(admin, "Warehouse A");
		String second = dbSource(admin, "Warehouse B");
		// "true" marks a name already taken by another record. The record's own id makes its name
		// free, but a different id still sees Warehouse B as taken.
		assertEquals("true", admin.post(DB + "checkName", "{\"sourceName\":\"Warehouse B\",\"sourceType\":\"00000000\"}").getString("data"));
		assertEquals("false", admin.post(DB + "checkName", "{\"id\":\"" + second + "\",\"sourceName\":\"Warehouse B\",\"sourceType\":\"00000000\"}").getString("data"));
		assertEquals("true", admin.post(DB + "checkName", "{\"id\":\"" + first + "\",\"sourceName\":\"Warehouse B\",\"sourceType\":\"00000000\"}").getString("data"));

		String listed = admin.get("etl/database/getDataSource?sourceType=00000000").getString("data");
		assertTrue(listed.contains(first) && listed.contains(second), listed);
		JSONObject conn = admin.get("etl/database/testConn?id=" + first);
		assertEquals("true", conn.getString("status"), conn.toJSONString());

		// Only id and password are sent. The wrong password then makes the connection test fail
		// with a failure message.
		admin.post(DB + "update", "{\"id\":\"" + second + "\",\"password\":\"wrong\"}");
		JSONObject refused = admin.get("etl/database/testConn?id=" + second);
		assertEquals("false", refused.getString("status"));
		assertEquals("测试连接失败！", refused.getString("message"));
	}

	@Test
	void fileSourcesAndCatalogues() throws Exception {
		TestServer admin = TestServer.admin();
		Path dir = localDir();
		String source = localSource(admin, dir);
		String in = dir.resolve("in").toString();
		// One absolute directory with isfile 0 and one file with isfile 1 are saved. data joins
		// the two new ids with commas.
		String saved = admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"" + source + "\",\"filePaths\":["
				+ "{\"path\":" + JSON.toJSONString(in) + ",\"isfile\":0},{\"path\":\"/in/people.csv\",\"isfile\":1}]}").getString("data");
		assertEquals(2, saved.split(",").length, saved);
		// An unknown source gives status "false". An empty body fails with a save-failed message.
		assertEquals("false", admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"nope\",\"filePaths\":[{\"path\":\"a\"}]}").getString("status"));
		assertEquals("保存失败！", admin.post(CATALOG + "saveBatchPaths", "").getString("message"));

		// After createDirs with the relative path "in", the catalogue holds four entries, two more
		// than the batch saved.
		assertEquals("true", admin.post(CATALOG + "createDirs", "{\"fileSourceId\":\"" + source + "\",\"dir\":[{\"path\":\"in\",\"isfile\":0}]}").getString("data"));
		JSONArray all = JSON.parseArray(admin.get(CATALOG + "getFileCatalog?fileSourceId=" + source).getString("data"));
		assertEquals(4, all.size(), all.toJSONString());
		// With isDir=1, one directory is listed, and its id is the absolute path of in.
		JSONArray dirs = JSON.parseArray(admin.get(CATALOG + "getFileCatalogDir?fileSourceId=" + source + "&isDir=1").getString("data"));
		assertEquals(1, dirs.size());
		assertEquals(in, dirs.getJSONObject(0).getString("id"));
		// A directory that climbs out with "../.." is refused.
		assertEquals("false", admin.post(CATALOG + "createDirs", "{\"fileSourceId\":\"" + source + "\",\"dir\":[{\"path\":\"../..\"}]}").getString("status"));

		String other = localSource(admin, localDir());
		assertEquals("true", admin.post(FILE + "checkName", "{\"sourceName\":\"local " + dir.getFileName() + "\",\"sourceType\":\"00000105\"}").getString("data"));
		// Deleting both sources answers "false", and the message reports one row deleted. The
		// first source, which has catalogue entries, is kept and the other is removed.
		JSONObject kept = admin.get(FILE + "deleteByIds?ids=" + source + "," + other);
		assertEquals("false", kept.getString("data"));
		assertTrue(kept.getString("message").startsWith("删除数据：1条"), kept.getString("message"));
		assertEquals(source, admin.get(FILE + "getById?id=" + source).getJSONObject("data").getString("id"));
		assertEquals("{}", admin.get(FILE + "getById?id=" + other).getString("data"));
	}

	@Test
	void aFileSourceOrCatalogThatAWorkflowUsesIsNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String used = localSource(admin, localDir());
		String free = localSource(admin, localDir());
		String catalog = admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"" + free + "\",\"filePaths\":[{\"path\":\"x.csv\",\"isfile\":1}]}").getString("data");
		// The workflow's XML parameter refers to the used source by a src id and to the free
		// source's catalogue entry by a file id.
		admin.post("etl/workflowManagerRestServer/save", "{\"workflowName\":\"Uses " + used + "\",\"workflowParam\":\"<wf><src id='" + used + "'/><file id='" + catalog + "'/></wf>\"}");

		// Deleting the catalogue entry is refused, and the message names the file and the
		// workflow.
		JSONObject answer = admin.get(CATALOG + "deleteByIds?ids=" + catalog);
		assertEquals("false", answer.getString("data"));
		assertTrue(answer.getString("message").contains("x.csv已经被流程名称为：Uses " + used), answer.getString("message"));
		// Deleting the two sources answers "false" and names the workflow. The used source can
		// still be read afterwards.
		answer = admin.get(FILE + "deleteByIds?ids=" + used + "," + free);
		assertEquals("false", answer.getString("data"));
		assertTrue(answer.getString("message").contains("已经被流程名称为：Uses " + used), answer.getString("message"));
		assertFalse(admin.get(FILE + "getById?id=" + used).getJSONObject("data").isEmpty());
	}

	@Test
	void mqSourcesQueuesAndTheSourceTree() throws Exception {
		TestServer admin = TestServer.admin();
		String mq = admin.post("etl/mqSourceRestServer/save", "{\"sourceName\":\"Orders MQ\"}").getString("data");
		admin.post("etl/mqSourceRestServer/save", "{\"sourceName\":\"Billing MQ\"}");
		assertEquals("true", admin.post("etl/mqSourceRestServer/checkName", "{\"sourceName\":\"Billing MQ\"}").getString("data"));
		assertEquals("false", admin.post("etl/mqSourceRestServer/checkName", "{\"id\":\"" + mq + "\",\"sourceName\":\"Orders MQ\"}").getString("data"));
		// checkName fails with status "false" when the id sent is unknown.
		assertEquals("false", admin.post("etl/mqSourceRestServer/checkName", "{\"id\":\"nope\",\"sourceName\":\"Orders MQ\"}").getString("status"));

		// Queues belong to an MQ source through mqSourceId. getByWhere by that id finds both
		// queues.
		admin.post("etl/mqQueueRestServer/save", "{\"name\":\"orders.in\",\"mqSourceId\":\"" + mq + "\"}");
		admin.post("etl/mqQueueRestServer/save", "{\"name\":\"orders.out\",\"mqSourceId\":\"" + mq + "\"}");
		assertEquals(2, JSON.parseArray(admin.post("etl/mqQueueRestServer/getByWhere", "{\"mqSourceId\":\"" + mq + "\"}").getString("data")).size());

		JSONArray tree = JSON.parseArray(admin.get("etl/contants/getSourceTree").getString("data"));
		// The source tree's top level holds exactly the ids "1", "2" and "3", in that order.
		assertEquals("[\"1\",\"2\",\"3\"]", JSON.toJSONString(tree.stream().map(t -> ((JSONObject) t).getString("id")).toArray()));
	}
}
