package com.weltedex.restful.dv;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** Shared set-up of the dv tests: a table in the test MariaDB, registered as a data source. */
final class DvTestData {

	private static String datasourceId;

	private DvTestData() {
	}

	/** Table dv_test_sales (region, amount) with four rows, and the id of its registered source. */
	static synchronized String salesSource() throws Exception {
		if (datasourceId == null) {
			try (Connection c = DriverManager.getConnection("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT
					+ "/" + TestServer.DB_NAME, TestServer.DB_USER, TestServer.DB_PASSWORD); Statement st = c.createStatement()) {
				st.execute("drop table if exists dv_test_sales");
				st.execute("create table dv_test_sales (region varchar(20), amount int)");
				st.execute("insert into dv_test_sales values ('north', 5), ('south', 7), ('north', 3), ('east', 1)");
			}
			datasourceId = TestServer.admin().registerTestDatabase("dv test MariaDB");
		}
		return datasourceId;
	}

	/** The node with this id anywhere in a tree of nodes with "children", or null. */
	static JSONObject node(JSONArray nodes, String id) {
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			JSONObject n = nodes.getJSONObject(i);
			JSONObject found = id.equals(n.getString("id")) ? n : node(n.getJSONArray("children"), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
