package com.weltedex.restful.resource;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** Shared set-up of the resource tests: two tables in the test MariaDB, registered as a data source. */
final class ResourceTestData {

	static final String ITEMS = "resource/rsDgItemRestServer/";

	private static String sourceId;

	private ResourceTestData() {
	}

	/** rs_test_customers (id, name) with 2 rows and rs_test_orders (id, customer_id, amount) with 5 rows; the source id. */
	static synchronized String source() throws Exception {
		if (sourceId == null) {
			String url = "jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/" + TestServer.DB_NAME;
			try (Connection c = DriverManager.getConnection(url, TestServer.DB_USER, TestServer.DB_PASSWORD);
					Statement st = c.createStatement()) {
				st.execute("drop table if exists rs_test_customers, rs_test_orders");
				st.execute("create table rs_test_customers (id int, name varchar(20))");
				st.execute("insert into rs_test_customers values (1, 'ann'), (2, 'bob')");
				st.execute("create table rs_test_orders (id int, customer_id int, amount int)");
				st.execute("insert into rs_test_orders values (1, 1, 10), (2, 2, 20), (3, 1, 30), (4, 1, 40), (5, 2, 50)");
			}
			sourceId = TestServer.admin().registerTestDatabase("resource test MariaDB");
		}
		return sourceId;
	}

	/** The table id (metadata id) of a test table, as the item pages list it. */
	static String tableId(TestServer client, String table) throws Exception {
		JSONArray tables = JSONArray.parseArray(client.getText(ITEMS + "getTablesOrDirs/database_dict/" + source()));
		return node(tables, "name", table).getString("id");
	}

	/** The element of the array whose key has this value, or null. */
	static JSONObject node(JSONArray array, String key, String value) {
		for (int i = 0; array != null && i < array.size(); i++) {
			if (value.equals(array.getJSONObject(i).getString(key))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	/** A client logged in as a new user of this org. */
	static TestServer orgUser(String login, String orgId) throws Exception {
		TestServer.admin().post("base/userRestServer/save", "{\"loginName\":\"" + login + "\",\"userName\":\"" + login
				+ "\",\"passWord\":\"pw\",\"orgId\":\"" + orgId + "\"}");
		return TestServer.login(login, "pw");
	}
}
