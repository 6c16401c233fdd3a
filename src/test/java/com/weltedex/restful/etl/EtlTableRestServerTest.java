/*
 * Checks the ETL table endpoints against real MySQL tables. Each test first creates or drops
 * tables directly over JDBC with sql(). It then gets an admin client and a database source from
 * EtlSourceRestServerTest.dbSource, and registers the tables through the REST API. The server and
 * the JDBC helper share one database, so table setup must run before the server is asked about
 * those tables. The checks cover stored columns, generated select SQL, resync, guarded deletion
 * and update-condition checking.
 */
package com.weltedex.restful.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class EtlTableRestServerTest {

	/**
	 * Ends with a slash so that appending an endpoint name gives a full path such as
	 * etl/tableRestServer/saveBatchTables.
	 */
	static final String TABLES = "etl/tableRestServer/";

	/**
	 * Opens a new connection from TestServer's database settings and runs the statements in the
	 * given order on one Statement; try-with-resources closes both, and the first statement that
	 * fails throws and skips the rest.
	 */
	static void sql(String... statements) throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/"
				+ TestServer.DB_NAME, TestServer.DB_USER, TestServer.DB_PASSWORD); Statement st = conn.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	@Test
	void tablesAndTheirColumns() throws Exception {
		// Dropping before creating lets the test rerun from empty tables, and "if exists" keeps
		// the very first run from failing.
		sql("drop table if exists etl_test_orders", "drop table if exists etl_test_items",
				"create table etl_test_orders (id int primary key, customer varchar(40))",
				"create table etl_test_items (id int primary key, price decimal(10,2), order_id int)");
		TestServer admin = TestServer.admin();
		String source = EtlSourceRestServerTest.dbSource(admin, "Tables source");
		String tables = admin.get("etl/database/getTables?id=" + source).getString("data");
		assertTrue(tables.contains("etl_test_orders") && tables.contains("etl_test_items"), tables);

		// The order of the returned ids matches the request: ids[0] is the orders table, whose
		// columns come from the live table, and ids[1] is the items table, stored with only the
		// one column listed here.
		String[] ids = admin.post(TABLES + "saveBatchTables", "{\"dbSourceId\":\"" + source + "\",\"tables\":[{\"tableName\":\"etl_test_orders\"},"
				+ "{\"tableName\":\"etl_test_items\",\"columns\":[{\"field\":\"id\",\"fieldType\":4,\"fieldAttribute\":\"INT\",\"size\":\"10\"}]}]}")
				.getString("data").split(",");
		assertEquals(2, ids.length);
		// A name with no table behind it in the source is refused with status "false".
		assertEquals("false", admin.post(TABLES + "saveBatchTables", "{\"dbSourceId\":\"" + source + "\",\"tables\":[{\"tableName\":\"etl_test_none\"}]}").getString("status"));
		JSONArray select = JSON.parseArray(admin.get(TABLES + "getSelect?dbSourceId=" + source).getString("data"));
		assertEquals(2, select.size());

		// The orders table was saved without a column list, so its columns are read from the
		// database; customer varchar(40) yields fieldLength 40.
		JSONArray columns = JSON.parseArray(admin.get("etl/database/getColumnsByTableId?tableId=" + ids[0]).getString("data"));
		assertEquals("[\"id\",\"customer\"]", JSON.toJSONString(columns.stream().map(c -> ((JSONObject) c).getString("fieldName")).toArray()));
		assertEquals(40, columns.getJSONObject(1).getIntValue("fieldLength"));
		// Tables are aliased t0, t1 in the order of the ids, and each lists only its stored
		// columns, so items contributes only t1.id at this point.
		assertEquals("select \n t0.id,\n t0.customer,\n t1.id\n from etl_test_orders t0, \n etl_test_items t1",
				admin.get("etl/database/getTableSql?ids=" + ids[0] + "," + ids[1]).getString("data"));

		// Sync rereads the live columns, so items goes from its one stored column to id, price and
		// order_id, which is 3.
		assertEquals("true", admin.get(TABLES + "sync?id=" + ids[1]).getString("data"));
		assertEquals(3, JSON.parseArray(admin.get("etl/database/getColumnsByTableId?tableId=" + ids[1]).getString("data")).size());
		// Once the live table is gone, the same sync reports the failure message instead of true.
		sql("drop table etl_test_items");
		assertEquals("同步失败!", admin.get(TABLES + "sync?id=" + ids[1]).getString("message"));

		// getColumns runs the given query on the source, and the alias "who" comes back under the
		// key fieldlableName, spelled as the server returns it.
		JSONArray live = JSON.parseArray(admin.get("etl/database/getColumns?sourceId=" + source + "&sql="
				+ TestServer.q("select customer as who, id from etl_test_orders")).getString("data"));
		assertEquals("who", live.getJSONObject(0).getString("fieldlableName"));
		// fieldType holds the java.sql.Types code, so the int id column gives Types.INTEGER.
		assertEquals(java.sql.Types.INTEGER, live.getJSONObject(1).getIntValue("fieldType"));
		// A query naming an unknown column fails on the database and is answered with status
		// "false".
		assertEquals("false", admin.get("etl/database/getColumns?sourceId=" + source + "&sql=" + TestServer.q("select nothing from etl_test_orders")).getString("status"));
	}

	@Test
	void aTableThatAWorkflowUsesIsNotDeleted() throws Exception {
		// One plain table is enough, because the guard depends on the workflow reference and not
		// on the columns.
		sql("drop table if exists etl_test_guard", "create table etl_test_guard (id int)");
		TestServer admin = TestServer.admin();
		String source = EtlSourceRestServerTest.dbSource(admin, "Guard source");
		// The same table name is saved twice, giving two separate records, ids[0] and ids[1].
		String[] ids = admin.post(TABLES + "saveBatchTables", "{\"dbSourceId\":\"" + source + "\",\"tables\":[{\"tableName\":\"etl_test_guard\"},{\"tableName\":\"etl_test_guard\"}]}")
				.getString("data").split(",");
		// The workflow's param holds ids[0] between table tags, and the delete message below names
		// this workflow as the user of that table.
		admin.post("etl/workflowManagerRestServer/save", "{\"workflowName\":\"Reads " + ids[0] + "\",\"workflowParam\":\"<table>" + ids[0] + "</table>\"}");

		// The batch reports "false" overall, counts one deletion and names the blocking workflow,
		// while the unreferenced ids[1] is still removed.
		JSONObject answer = admin.get(TABLES + "deleteByIds?ids=" + ids[0] + "," + ids[1]);
		assertEquals("false", answer.getString("data"));
		assertEquals("删除数据：1条,  失败原因： 表名称：etl_test_guard已经被流程名称为：Reads " + ids[0] + " 使用,\n", answer.getString("message"));
		assertEquals("etl_test_guard", admin.get(TABLES + "getById?id=" + ids[0]).getJSONObject("data").getString("tableName"));
		// The removed record's columns are gone, so the lookup gives an empty string.
		assertEquals("", admin.get("etl/database/getColumnsByTableId?tableId=" + ids[1]).getString("data"));
	}

	@Test
	void theSqlCheckRunsTheConditionOnTheLiveTable() throws Exception {
		sql("drop table if exists etl_test_target", "create table etl_test_target (id int, name varchar(20))");
		TestServer admin = TestServer.admin();
		String source = EtlSourceRestServerTest.dbSource(admin, "Check source");
		String check = "etl/etlSqlCheckRestServer/checkSql";
		// The condition is run against the named live table, so a valid condition on existing
		// columns is accepted.
		assertEquals("更新条件正确!", admin.post(check, "{\"dataSourceId\":\"" + source + "\",\"tableName\":\"etl_test_target\",\"updateCondition\":\"id = 1 and name like 'a%'\"}").getString("message"));
		// An unknown column, a missing table or an empty body all give the same error message.
		assertEquals("更新条件错误", admin.post(check, "{\"dataSourceId\":\"" + source + "\",\"tableName\":\"etl_test_target\",\"updateCondition\":\"nope = 1\"}").getString("message"));
		assertEquals("更新条件错误", admin.post(check, "{\"dataSourceId\":\"" + source + "\",\"tableName\":\"etl_test_absent\"}").getString("message"));
		assertEquals("更新条件错误", admin.post(check, "").getString("message"));
	}
}
