/*
 * Drives the db module's REST endpoints against a running test server, and checks effects in the
 * same database over JDBC. Static helpers build fixture tables with plain SQL, register a data
 * source with its two tables through the API, and find created records in list answers by a field
 * value. Each test covers one area: database users with their data and file grants, backup rules
 * and scheduled tasks, CSV import and export, and index servers, doc types and document browsing.
 * Steps inside a test must run in order, because later calls use ids and deploy or start states
 * set by earlier ones. Record names come from unique(...) so repeated runs do not collide.
 */
package com.weltedex.restful.db;

import static com.weltedex.TestServer.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Authorisations, backups, imports and exports, index libraries and servers of the db module. */
class DatabaseToolsRestServerTest {

	/**
	 * Runs once before any test so every later source() call registers tables with known contents:
	 * two people rows and three town rows. The index test expects two documents, and the backup
	 * test compares row counts against these tables.
	 */
	@BeforeAll
	static void tables() throws Exception {
		// Dropping first lets a rerun start from the same rows instead of failing on CREATE or
		// doubling the inserts.
		sql("DROP TABLE IF EXISTS db_t3_people", "DROP TABLE IF EXISTS db_t3_towns",
				"CREATE TABLE db_t3_people (id INT, name VARCHAR(20))", "INSERT INTO db_t3_people VALUES (1,'a'),(2,'b')",
				"CREATE TABLE db_t3_towns (id INT, town VARCHAR(20))", "INSERT INTO db_t3_towns VALUES (1,'x'),(2,'y'),(3,'z')");
	}

	private static Connection connection() throws Exception {
		// Opens a new connection on every call from the shared test constants. Callers close it
		// through try-with-resources.
		return DriverManager.getConnection("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/" + TestServer.DB_NAME,
				TestServer.DB_USER, TestServer.DB_PASSWORD);
	}

	private static void sql(String... statements) throws Exception {
		// One Statement runs the statements in the order given, so DROP comes before CREATE and
		// CREATE before INSERT. The first failing statement throws and skips the rest.
		try (Connection c = connection(); Statement st = c.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	private static int count(String table) throws Exception {
		// The table name is concatenated into the query. It only ever comes from fixture names or
		// from table names in backup log answers.
		try (Connection c = connection(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table)) {
			// COUNT(*) yields exactly one row, so the single next() is enough before reading
			// column 1.
			rs.next();
			return rs.getInt(1);
		}
	}

	/** The id a "creating" call answers. */
	private static String create(TestServer admin, String path, String json) throws Exception {
		// The path must end in a slash, because "creating" is appended directly. The failure
		// message carries the whole answer, so a rejected create shows the server's reason.
		JSONObject answer = admin.post(path + "creating", json);
		assertEquals("true", answer.getString("status"), answer.toString());
		return answer.getString("data");
	}

	private static JSONObject byName(JSONArray list, String key, String name) {
		// Linear scan that returns the first match. The name argument must be non-null because
		// equals is called on it.
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.getJSONObject(i).getString(key))) {
				return list.getJSONObject(i);
			}
		}
		// On no match it returns null. Callers chain getString straight away, so a missing record
		// fails the test with a NullPointerException.
		return null;
	}

	/** A MariaDB source with the two tables registered: {source, people metadata, towns metadata}. */
	private static String[] source(TestServer admin) throws Exception {
		String name = unique("t3src");
		// The registration answer is not checked here. The new source's id is looked up afterwards
		// by its unique name.
		admin.post("db/databaseManagerRestServer/creating", "{\"name\":\"" + name + "\",\"type\":\"00000000\",\"ip\":\"" + TestServer.DB_HOST
				+ "\",\"port\":\"" + TestServer.DB_PORT + "\",\"dataBaseName\":\"" + TestServer.DB_NAME + "\",\"userName\":\""
				+ TestServer.DB_USER + "\",\"passWord\":\"" + TestServer.DB_PASSWORD + "\"}");
		String id = byName(admin.get("db/databaseManagerRestServer/byAll").getJSONArray("data"), "name", name).getString("id");
		// Slot 0 holds the source id. Slots 1 and 2 are filled in the loop with the people and
		// towns metadata ids, matching the order of the tables array.
		String[] ids = { id, null, null };
		String[] tables = { "db_t3_people", "db_t3_towns" };
		for (int i = 0; i < 2; i++) {
			admin.post("db/databaseMetaDataVersionRestServer/importAndSave",
					"{\"name\":\"" + tables[i] + "\",\"tableName\":\"" + tables[i] + "\",\"storageManagerId\":\"" + id + "\"}");
			// The lookup is limited to this source's id, because every test registers the same two
			// table names under its own source.
			ids[i + 1] = byName(admin.get("db/databaseMetaDataRestServer/getByStorageId?storageManagerId=" + id).getJSONArray("data"),
					"tableName", tables[i]).getString("id");
		}
		return ids;
	}

	/** The fields of the table's version (each with its id and metaDataVersionId). */
	private static JSONArray fields(TestServer admin, String metadataId) throws Exception {
		// Callers read metaDataVersionId from element 0, so this relies on the table having at
		// least one field.
		return admin.get("db/dataExportRestServer/findTableStructure?metadataId=" + metadataId).getJSONArray("data");
	}

	@Test
	void databaseUsers() throws Exception {
		TestServer admin = TestServer.admin();
		String users = "db/authorizeUserRestServer/";
		String name = unique("dbuser");
		// Both users start with status "0". The start call below switches both on together with a
		// comma-separated id list.
		String one = create(admin, users, "{\"name\":\"" + name + "\",\"passWord\":\"p1\",\"status\":\"0\"}");
		String two = create(admin, users, "{\"name\":\"" + unique("dbuser") + "\",\"passWord\":\"p2\",\"status\":\"0\"}");
		assertEquals("true", admin.get(users + "checkName?name=" + name).getString("data"));
		assertEquals("false", admin.get(users + "checkName?name=" + unique("none")).getString("data"));
		assertEquals("true", admin.get(users + "start?ids=" + one + "," + two).getString("data"));
		// An empty body is posted. The test asserts only that both new ids appear, not how big the
		// list is.
		JSONArray enabled = admin.post(users + "byCondition", "").getJSONArray("data");
		assertTrue(byName(enabled, "id", one) != null && byName(enabled, "id", two) != null);
		// Deleting a started user answers status "false". User two is stopped before its delete
		// succeeds.
		assertEquals("false", admin.get(users + "deleting?ids=" + one).getString("status"));
		assertEquals("true", admin.get(users + "stop?ids=" + one + "," + two).getString("data"));
		// After stop, a single-record GET shows status back at "0".
		assertEquals("0", admin.get(users + two).getJSONObject("data").getString("status"));
		assertEquals("true", admin.get(users + "deleting?ids=" + two).getString("status"));

		// data authorisations of user one on two tables
		String[] src = source(admin);
		String data = "db/authorizeDataRestServer/";
		String v1 = fields(admin, src[1]).getJSONObject(0).getString("metaDataVersionId");
		String v2 = fields(admin, src[2]).getJSONObject(0).getString("metaDataVersionId");
		// The JSON is left open at mataDataList on purpose. Its value is a comma-separated list of
		// "metadataId#versionId" pairs, and each caller appends the pairs and the closing quote
		// and brace.
		String save = "{\"storageManager\":\"" + src[0] + "\",\"databaseUserId\":\"" + one + "\",\"role\":\"r\",\"mataDataList\":\"";
		assertEquals("true", admin.post(data + "creating", save + src[1] + "#" + v1 + "," + src[2] + "#" + v2 + "\"}").getString("data"));
		String found = admin.get(data + "findMetaDataAndVersionByStorageId?storageManagerId=" + src[0] + "&databaseUserId=" + one).getString("data");
		JSONArray granted = JSON.parseArray(found);
		// Granted entries are keyed by the same "metadataId#versionId" string that was saved, and
		// carry the table name as their label.
		assertEquals("db_t3_people", byName(granted, "id", src[1] + "#" + v1).getString("label"));
		assertEquals("db_t3_towns", byName(granted, "id", src[2] + "#" + v2).getString("label"));
		JSONArray records = admin.post(data + "byCondition", "{\"databaseUserId\":\"" + one + "\"}").getJSONArray("data");
		String people = byName(records, "metadataId", src[1]).getString("id");
		String towns = byName(records, "metadataId", src[2]).getString("id");
		// Only the people grant is deployed. The checkIsUse calls below answer true when the list
		// holds that grant, and false for towns alone.
		assertEquals("true", admin.get(data + "deploy?ids=" + people).getString("data"));
		assertEquals("true", admin.get(data + "checkIsUse?ids=" + towns + "," + people).getString("data"));
		assertEquals("false", admin.get(data + "checkIsUse?ids=" + towns).getString("data"));
		// Re-saving while the people grant is deployed answers "isDeploy" rather than "true", even
		// when the list still contains people.
		assertEquals("isDeploy", admin.post(data + "creating", save + src[1] + "#" + v1 + "\"}").getString("data"));
		assertEquals("isDeploy", admin.post(data + "creating", save + src[2] + "#" + v2 + "\"}").getString("data"), "a published one left out is not deleted");
		// The delete is refused as a whole because one of the two grants is deployed, and the user
		// holding it cannot be deleted either.
		assertEquals("false", admin.get(data + "deleting?ids=" + towns + "," + people).getString("status"));
		assertEquals("false", admin.get(users + "deleting?ids=" + one).getString("status"));
		assertEquals("true", admin.get(data + "unDeploy?ids=" + people).getString("data"));
		// Once people is undeployed, saving only towns replaces the grant list. One record
		// remains, and it keeps the original towns record id rather than getting a new one.
		assertEquals("true", admin.post(data + "creating", save + src[2] + "#" + v2 + "\"}").getString("data"));
		records = admin.post(data + "byCondition", "{\"databaseUserId\":\"" + one + "\"}").getJSONArray("data");
		assertEquals(1, records.size());
		assertEquals(towns, records.getJSONObject(0).getString("id"));

		// file authorisations
		String files = "db/authorizeFileRestServer/";
		// The config id is only a unique string; no file system config is created for it.
		String config = unique("fsc");
		String fileSave = "{\"filesystemConfigId\":\"" + config + "\",\"databaseUserId\":\"" + one + "\",\"fileStorageList\":\"";
		// fileStorageList is a comma-separated list of storage ids, so this creates two file
		// grants, s1 and s2.
		assertEquals("true", admin.post(files + "creating", fileSave + "s1,s2\"}").getString("data"));
		JSONArray storages = JSON.parseArray(admin.get(files + "findByFileStorageIdAndDBUserId?filesystemConfigId=" + config + "&dbUserId=" + one)
				.getString("data"));
		assertEquals(2, storages.size());
		JSONArray fileRecords = admin.post(files + "byCondition", "{\"filesystemConfigId\":\"" + config + "\"}").getJSONArray("data");
		String s1 = byName(fileRecords, "fileStorageId", "s1").getString("id");
		assertEquals("true", admin.get(files + "deploy?ids=" + s1).getString("data"));
		assertEquals("true", admin.get(files + "checkIsUse?ids=" + s1).getString("data"));
		assertEquals("false", admin.get(files + "deleting?ids=" + s1).getString("status"));
		// Unlike data grants, a save that would drop the deployed s1 answers status "false"
		// instead of "isDeploy".
		assertEquals("false", admin.post(files + "creating", fileSave + "s2\"}").getString("status"));
		assertEquals("true", admin.get(files + "unDeploy?ids=" + s1).getString("data"));
		assertEquals("true", admin.post(files + "creating", fileSave + "s2\"}").getString("data"));
		// After undeploy the save replaces the list, and the lookup returns only s2 as a JSON
		// array string.
		assertEquals("[{\"id\":\"s2\"}]", admin.get(files + "findByFileStorageIdAndDBUserId?filesystemConfigId=" + config + "&dbUserId=" + one)
				.getString("data"));
	}

	@Test
	void backups() throws Exception {
		TestServer admin = TestServer.admin();
		String[] src = source(admin);
		String rules = "db/dataBackupRuleRestServer/";
		String tasks = "db/dataBackupTaskRestServer/";
		String ruleName = unique("rule");
		String rule = create(admin, rules, "{\"name\":\"" + ruleName + "\"}");
		String other = create(admin, rules, "{\"name\":\"" + unique("rule") + "\"}");
		// checkName answers "true" when a different record (other) already holds the name. It
		// answers "false" when the only holder is the record passed as id.
		assertEquals("true", admin.post(rules + "checkName", "{\"id\":\"" + other + "\",\"name\":\"" + ruleName + "\"}").getString("data"));
		assertEquals("false", admin.post(rules + "checkName", "{\"id\":\"" + rule + "\",\"name\":\"" + ruleName + "\"}").getString("data"));
		// The source was just registered with two tables, so its metadata list has at least those
		// two.
		assertTrue(admin.get(rules + "findMetaDataByStorageId?storageManagerId=" + src[0]).getJSONArray("data").size() >= 2);
		for (int i = 1; i <= 2; i++) {
			// Each detail row ties one of the source's tables to the rule. getSelectMD then lists
			// them with their table names.
			create(admin, "db/dataBackupDetailRestServer/", "{\"ruleId\":\"" + rule + "\",\"metadataId\":\"" + src[i] + "\"}");
		}
		JSONArray selected = admin.get(rules + "getSelectMD?ruleId=" + rule).getJSONArray("data");
		assertEquals("db_t3_towns", byName(selected, "metadataId", src[2]).getString("tableName"));

		// freqType "4" takes the weekday picks in freqCheck and the time in freqDate.
		String taskJson = "{\"name\":\"" + unique("task") + "\",\"backupId\":\"" + rule + "\",\"freqType\":\"4\",\"freqCheck\":[\"1\",\"3\"],\"freqDate\":\"08:00:00\"}";
		assertEquals("true", admin.post(tasks + "creating", taskJson).getString("status"));
		JSONObject task = byName(admin.get(tasks + "byAll").getJSONArray("data"), "backupId", rule);
		String id = task.getString("id");
		// Trace: picks 1 and 3 at 08:00:00 give seconds 0, minutes 0, hour 8, day-of-month "?",
		// and weekdays MON,WED. The raw choice is kept as "1,3|08:00:00" in freq.
		assertEquals("0 0 8 ? * MON,WED", task.getString("cron"));
		assertEquals("1,3|08:00:00", task.getString("freq"));
		// For freqType "3" a time without seconds is rejected. "02:30:00" becomes the daily cron
		// "0 30 2 * * ?".
		assertEquals("false", admin.post(tasks + "updating", "{\"id\":\"" + id + "\",\"freqType\":\"3\",\"freq\":\"08:00\",\"freqCheck\":[]}").getString("status"));
		assertEquals("true", admin.post(tasks + "updating", "{\"id\":\"" + id + "\",\"freqType\":\"3\",\"freq\":\"02:30:00\",\"freqCheck\":[]}").getString("status"));
		assertEquals("0 30 2 * * ?", admin.get(tasks + id).getJSONObject("data").getString("cron"));
		// freqType "1" with "15" becomes every fifteen minutes, "0 0/15 * * * ?", and needs no
		// freqCheck.
		assertEquals("true", admin.post(tasks + "updating", "{\"id\":\"" + id + "\",\"freqType\":\"1\",\"freq\":\"15\"}").getString("status"), "no week or day selection");
		assertEquals("0 0/15 * * * ?", admin.get(tasks + id).getJSONObject("data").getString("cron"));
		// With the task's own id the rule bound to it is still offered. With an empty id that
		// bound rule is left out.
		assertTrue(admin.get(rules + "findNoneBindTask?id=" + id).getString("data").contains(rule));
		assertFalse(admin.get(rules + "findNoneBindTask?id=").getString("data").contains(rule));
		// checkIsUse answers "true" when any listed rule is bound to a task. The bound rule's
		// delete is refused.
		assertEquals("true", admin.get(rules + "checkIsUse?ids=" + other + "," + rule).getString("data"));
		assertEquals("false", admin.get(rules + "deleting?ids=" + rule).getString("status"));

		assertEquals("true", admin.get(tasks + "start?ids=" + id).getString("data"));
		// Starting a task that is already running answers status "false".
		JSONObject again = admin.get(tasks + "start?ids=" + id);
		assertEquals("false", again.getString("status"));
		assertEquals("true", admin.get(tasks + "checkIsUse?ids=" + id).getString("data"));
		assertEquals("false", admin.get(tasks + "deleting?ids=" + id).getString("status"));
		// After start, the log holds two rows, matching the two tables tied to the rule.
		JSONArray logs = admin.post("db/dataBackupTaskLogRestServer/byCondition", "{\"taskId\":\"" + id + "\"}").getJSONArray("data");
		assertEquals(2, logs.size());
		for (int i = 0; i < 2; i++) {
			JSONObject log = logs.getJSONObject(i);
			assertEquals("1", log.getString("status"), log.toString());
			// A successful log (status "1") must name a backup table with the same row count as
			// its source table.
			assertEquals(count(log.getString("tableName")), count(log.getString("backupTableName")));
			// The backup tables are dropped so they do not pile up in the shared database across
			// runs.
			sql("DROP TABLE " + log.getString("backupTableName"));
		}
		assertEquals("true", admin.get(tasks + "stop?ids=" + id).getString("data"));
		// Stopping a task that is already stopped answers status "false", as a second start does.
		assertEquals("false", admin.get(tasks + "stop?ids=" + id).getString("status"));
		assertEquals("true", admin.get(tasks + "deleting?ids=" + id).getString("status"));
		assertEquals("true", admin.get(rules + "deleting?ids=" + rule).getString("status"));
		assertEquals("true", admin.get("db/dataBackupTaskLogRestServer/deleteAll").getString("status"));
		// Right after a successful deleteAll, a second call answers status "false".
		assertEquals("false", admin.get("db/dataBackupTaskLogRestServer/deleteAll").getString("status"));
	}

	@Test
	void importAndExport() throws Exception {
		TestServer admin = TestServer.admin();
		// Recreated per test with one existing row (9,'old'), so the append and clean imports
		// below have a known starting count.
		sql("DROP TABLE IF EXISTS db_t3_load", "CREATE TABLE db_t3_load (id INT, name VARCHAR(20))", "INSERT INTO db_t3_load VALUES (9,'old')");
		String[] src = source(admin);
		admin.post("db/databaseMetaDataVersionRestServer/importAndSave",
				"{\"name\":\"db_t3_load\",\"tableName\":\"db_t3_load\",\"storageManagerId\":\"" + src[0] + "\"}");
		String load = byName(admin.get("db/databaseMetaDataRestServer/getByStorageId?storageManagerId=" + src[0]).getJSONArray("data"),
				"tableName", "db_t3_load").getString("id");
		Path good = Files.createTempFile("db_t3", ".csv");
		// The header order name,id differs from the table's column order, and "c, d" is quoted
		// around a comma. The import must therefore map columns by header and honour CSV quoting.
		Files.write(good, "name,id\r\n\"c, d\",3\r\ne,4\r\n".getBytes(StandardCharsets.UTF_8));
		Path bad = Files.createTempFile("db_t3", ".csv");
		// The column "nope" does not exist in the table, so this file's import must fail.
		Files.write(bad, "id,nope\r\n1,2\r\n".getBytes(StandardCharsets.UTF_8));
		String imports = "db/dataImportRestServer/";
		String name = unique("imp");
		String keep = create(admin, imports, "{\"name\":\"" + name + "\",\"metadataId\":\"" + load + "\",\"filePath\":\"" + good + "\",\"fileSize\":30}");
		String wrong = create(admin, imports, "{\"name\":\"" + unique("imp") + "\",\"metadataId\":\"" + load + "\",\"filePath\":\"" + bad + "\"}");
		// The name is already held by keep, so checking it for the record wrong answers "true".
		assertEquals("true", admin.post(imports + "checkName", "{\"name\":\"" + name + "\",\"id\":\"" + wrong + "\"}").getString("data"));
		// Status "0" before any import, "1" after a successful one, and "2" after a failed one, as
		// the asserts below show.
		assertEquals("0", admin.get(imports + keep).getJSONObject("data").getString("status"));
		assertEquals("true", admin.get(imports + "importData?id=" + keep + "&clean=false").getString("status"));
		assertEquals("1", admin.get(imports + keep).getJSONObject("data").getString("status"));
		// clean=false appends: the old row plus the file's two rows gives 3.
		assertEquals(3, count("db_t3_load"));
		admin.get(imports + "importData?id=" + keep + "&clean=true");
		// clean=true empties the table first, so only the file's two rows remain.
		assertEquals(2, count("db_t3_load"));
		admin.get(imports + "importData?id=" + wrong + "&clean=true");
		assertEquals("2", admin.get(imports + wrong).getJSONObject("data").getString("status"));
		// The failed import with clean=true still leaves the two rows from before.
		assertEquals(2, count("db_t3_load"));
		assertEquals("false", admin.get(imports + "importData?id=").getString("status"));
		assertEquals("true", admin.get(imports + "metadataTypeTree").getString("status"));

		String exports = "db/dataExportRestServer/";
		String export = create(admin, exports, "{\"name\":\"" + unique("exp") + "\",\"fileName\":\"people\",\"metadataId\":\"" + load + "\"}");
		// Only the name field is chosen for this export, so the download holds a single column.
		create(admin, "db/dataExportMetadataRestServer/", "{\"exportId\":\"" + export + "\",\"fieldName\":\"name\"}");
		// Sent as a raw request so the response headers can be read as well as the body.
		HttpResponse<String> csv = admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + exports + "downloadExportData?id=" + export)));
		assertEquals("attachment;filename=people.csv", csv.headers().firstValue("Content-disposition").get());
		// The file name is fileName plus ".csv". Rows end in CRLF, and the value holding a comma
		// stays quoted.
		assertEquals("name\r\n\"c, d\"\r\ne\r\n", csv.body());
		// An unknown export id answers with plain text rather than a JSON object.
		assertEquals("下载数据失败，请检查数据源信息！", admin.getText(exports + "downloadExportData?id=none"));
		// downloadById exports every column in table order, id then name, with no column
		// selection.
		assertEquals("id,name\r\n3,\"c, d\"\r\n4,e\r\n", admin.getText(exports + "downloadById?metadataId=" + load + "&storageId=" + src[0]));

		JSONArray fields = fields(admin, load);
		String version = fields.getJSONObject(0).getString("metaDataVersionId");
		String nameField = byName(fields, "fieldName", "name").getString("id");
		// metadataId here takes the version id, not the metadata id. The string stops inside
		// fieldId so each call appends the field id and value.
		String condition = "{\"startRowNum\":0,\"pageSize\":1,\"condition\":{\"metadataId\":\"" + version + "\",\"fieldId\":\"";
		// An empty fieldId and fieldValue apply no filter: total counts both rows, while pageSize
		// 1 returns one row.
		JSONObject page = admin.post(exports + "showDataList", condition + "\",\"fieldValue\":\"\"}}").getJSONObject("data");
		assertEquals(2, page.getIntValue("total"));
		assertEquals(1, page.getJSONArray("rows").size());
		// Filtering the name field on "e" leaves the single row with id 4.
		page = admin.post(exports + "showDataList", condition + nameField + "\",\"fieldValue\":\"e\"}}").getJSONObject("data");
		assertEquals(1, page.getIntValue("total"));
		assertEquals(4, page.getJSONArray("rows").getJSONObject(0).getIntValue("id"));
	}

	@Test
	void indexLibraries() throws Exception {
		TestServer admin = TestServer.admin();
		String[] src = source(admin);
		String servers = "db/serverRestServer/";
		String serverName = unique("es");
		String server = create(admin, servers, "{\"name\":\"" + serverName + "\",\"ip\":\"127.0.0.1\"}");
		String spare = create(admin, servers, "{\"name\":\"" + unique("es") + "\",\"ip\":\"127.0.0.2\"}");
		// checkName answers "true" because another server already holds serverName.
		assertEquals("true", admin.get(servers + "checkName?id=" + spare + "&name=" + serverName).getString("data"));
		String managers = "db/indexManagerRestServer/";
		String indexName = unique("idx");
		String manager = create(admin, managers, "{\"name\":\"" + indexName + "\",\"port\":\"9300\",\"clusterName\":\"c1\",\"storageServer\":{\"id\":\"" + server + "\"}}");
		// The server used by the index manager cannot be deleted; the unused spare can.
		assertEquals("false", admin.get(servers + "deleting?ids=" + server).getString("status"));
		assertEquals("true", admin.get(servers + "deleting?ids=" + spare).getString("status"));
		// The manager is not in use yet. Only after importFromDB below do the rule and the manager
		// report true.
		assertEquals("false", admin.get(managers + "checkIsUse?ids=" + manager).getString("data"));

		// an index rule takes the people table into the type "people"
		String rules = "db/indexRuleRestServer/";
		String ruleName = unique("irule");
		String rule = create(admin, rules, "{\"name\":\"" + ruleName + "\",\"indexId\":\"" + manager + "\",\"indexDoctype\":\"people\",\"metadataId\":\"" + src[1] + "\"}");
		assertEquals("true", admin.get(rules + "checkName?name=" + ruleName).getString("data"));
		assertEquals("true", admin.get(rules + "index/checkName?indexId=" + manager + "&docType=people").getString("data"));
		// The people table has two columns, id and name.
		assertEquals(2, admin.get(rules + "findColumn?metadataId=" + src[1]).getJSONArray("data").size());
		assertEquals("false", admin.get(rules + "findColumn?metadataId=none").getString("status"));
		assertTrue(admin.get(rules + "findMetadata?metaDataTypeId=none").getString("data").equals("[]"));
		assertEquals("false", admin.get(rules + "checkIsUse?ids=" + rule).getString("data"));
		assertEquals("true", admin.get(rules + "importFromDB?id=" + rule + "&clear=true").getString("status"));
		// Compared as parsed objects, so the key order of the answer does not matter. The id
		// column maps to integer and name to keyword.
		assertEquals(JSON.parseObject("{\"id\":\"integer\",\"name\":\"keyword\"}"),
				JSON.parseObject(admin.get(rules + "index/getIndexCols?indexId=" + manager + "&docType=people").getString("data")));
		assertEquals("name", byName(admin.get(rules + "findExistColumn?indexId=" + manager).getJSONArray("data"), "label", "name").getString("label"));
		assertEquals("true", admin.get(rules + "checkIsUse?ids=" + rule).getString("data"));
		assertEquals("true", admin.get(managers + "checkIsUse?ids=" + manager).getString("data"));
		assertEquals("false", admin.get(managers + "deleting?ids=" + manager).getString("status"));
		// getDoctypes answers a bare JSON array as text, not wrapped in a status object.
		assertEquals("[\"people\"]", admin.getText(managers + "getDoctypes?id=" + manager));

		// doc types
		String doctypes = "db/indexDoctypeRestServer/";
		assertTrue(JSON.parseArray(admin.getText(doctypes + "getTypes")).contains("keyword"));
		assertEquals("true", admin.post(doctypes + "importAndSave", "{\"name\":\"people\",\"indexManagerId\":\"" + manager + "\"}").getString("data"));
		// importAndSave answers "true" only for a doc type that exists in the index; "ghost" was
		// never created.
		assertEquals("false", admin.post(doctypes + "importAndSave", "{\"name\":\"ghost\",\"indexManagerId\":\"" + manager + "\"}").getString("data"));
		// byPage answers its rows at the top level, not under "data".
		JSONArray types = admin.post(doctypes + "byPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"indexManagerId\":\"" + manager + "\"}}").getJSONArray("rows");
		// people is the only doc type saved for this manager so far, so it is the first row.
		String people = types.getJSONObject(0).getString("id");
		assertEquals("[{\"fieldName\":\"id\",\"fieldType\":\"integer\"},{\"fieldName\":\"name\",\"fieldType\":\"keyword\"}]", admin.getText(doctypes + "getMappings?id=" + people));
		// The name people is held by a record other than "x", so the check answers "true".
		assertEquals("true", admin.get(doctypes + "checkName?name=people&id=x").getString("data"));
		String places = create(admin, doctypes, "{\"name\":\"" + unique("places") + "\",\"indexManagerId\":\"" + manager + "\"}");
		String mapping = "\",\"mappings\":[{\"fieldName\":\"town\",\"fieldType\":\"text\"}]}";
		assertEquals("true", admin.post(doctypes + "createMapping", "{\"id\":\"" + places + mapping).getString("data"));
		assertEquals(2, JSON.parseArray(admin.getText(managers + "getDoctypes?id=" + manager)).size());
		String lost = create(admin, doctypes, "{\"name\":\"" + unique("lost") + "\",\"indexManagerId\":\"none\"}");
		// A doc type whose manager id matches no manager gets an error message back from
		// createMapping.
		assertEquals("索引在ES中不存在！请先创建索引！", admin.post(doctypes + "createMapping", "{\"id\":\"" + lost + mapping).getString("message"));
		assertEquals("true", admin.post(doctypes + "updateMapping", "{\"id\":\"" + people + "\",\"mappings\":[{\"fieldName\":\"age\",\"fieldType\":\"integer\"}]}").getString("data"));
		// updateMapping adds age to the existing id and name, giving three fields.
		assertEquals(3, JSON.parseArray(admin.getText(doctypes + "getMappings?id=" + people)).size());
		// The list holds doc types that are in use, and the whole delete answers "false". The
		// unused lost alone deletes.
		assertEquals("false", admin.get(doctypes + "deleting?ids=" + places + "," + people).getString("data"));
		assertEquals("true", admin.get(doctypes + "deleting?ids=" + lost).getString("data"));

		// browsing the documents
		String browse = "db/indexBrowseDataRestServer/";
		// Tree node ids join the index name and the doc type with "#". The node's parentId is the
		// index name.
		String node = indexName + "#people";
		JSONArray tree = admin.get(browse + "getIndexTree?id=" + manager).getJSONArray("data");
		assertEquals(indexName, byName(tree, "id", node).getString("parentId"));
		// The mapping's field order keeps the added age last.
		assertEquals("[\"id\",\"name\",\"age\"]", admin.post(browse + "getMapping", "{\"id\":\"" + manager + "\",\"nodeId\":\"" + node + "\"}").getString("data"));
		// Left open so each page call can append filter fields before closing the condition and
		// body.
		String pageOf = "{\"startRowNum\":0,\"pageSize\":10,\"condition\":{\"id\":\"" + manager + "\",\"nodeId\":\"" + node + "\"";
		JSONObject page = admin.post(browse + "getPage", pageOf + "}}").getJSONObject("data");
		assertEquals(2, page.getIntValue("total"));
		// Filtering the name field on "b" leaves one of the two imported documents.
		page = admin.post(browse + "getPage", pageOf + ",\"fieldName\":\"name\",\"storageName\":\"b\"}}").getJSONObject("data");
		assertEquals(1, page.getIntValue("total"));
		String doc = page.getJSONArray("rows").getJSONObject(0).getString("_id");
		String at = "{\"id\":\"" + manager + "\",\"indexName\":\"" + indexName + "\",\"indexType\":\"people\",";
		// index_id takes the document's _id from the page row.
		assertEquals("b", JSON.parseObject(admin.post(browse + "findById", at + "\"index_id\":\"" + doc + "\"}").getString("data")).getString("name"));
		assertEquals("true", admin.post(browse + "deleteByIds", at + "\"ids\":\"" + doc + "\"}").getString("status"));
		assertEquals(1, admin.post(browse + "getPage", pageOf + "}}").getJSONObject("data").getIntValue("total"));
		// An empty body answers status "false".
		assertEquals("false", admin.post(browse + "deleteByIds", "").getString("status"));
		assertEquals("true", admin.post(browse + "empty", "{\"indexId\":\"" + manager + "\",\"index\":\"" + node + "\"}").getString("data"));
		// Emptying the node removes the last document, so total drops to zero.
		assertEquals(0, admin.post(browse + "getPage", pageOf + "}}").getJSONObject("data").getIntValue("total"));
		assertEquals("false", admin.post(browse + "empty", "{\"indexId\":\"" + manager + "\",\"index\":\"" + indexName + "#ghost\"}").getString("status"));
		// The first deleteAll answers "true" and a repeat answers "false".
		assertEquals("true", admin.getText(browse + "deleteAll?id=" + manager + "&nodeId=" + TestServer.q(node)));
		assertEquals("false", admin.getText(browse + "deleteAll?id=" + manager + "&nodeId=" + TestServer.q(node)));

		// rules sharing a type are deleted together
		String twin = create(admin, rules, "{\"name\":\"" + unique("irule") + "\",\"indexId\":\"" + manager + "\",\"indexDoctype\":\"people\",\"metadataId\":\"" + src[1] + "\"}");
		// Deleting one rule of the pair alone is refused. Deleting both in one call succeeds.
		assertEquals("false", admin.get(rules + "deleting?ids=" + rule).getString("status"));
		assertEquals("true", admin.get(rules + "deleting?ids=" + rule + "," + twin).getString("data"));
	}
}
