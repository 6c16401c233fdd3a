/*
 * Integration tests for the DV business endpoints: categories and their tree, business objects
 * with sub-table lists, object details, status updates, delete guards, and analysis queries run
 * against a data source. DvTestData.node finds an entry by id in a returned array, and
 * DvTestData.salesSource provides the data source used for analysis. Each test saves records
 * through the admin client and checks the tree shape, the lookups, a batch status update, and a
 * batch delete in which objects that are published or analysed are kept. The analysis test checks
 * the column metadata and the executed query result, and confirms that an unknown object or broken
 * SQL fails.
 */
package com.weltedex.restful.dv;

import static com.weltedex.restful.dv.DvTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Business categories, business objects with their sources and details, analysis. */
class DvBusinessObjectTest {

	/**
	 * Endpoint path prefixes for categories, objects and sub-tables.
	 */
	private static final String CATEGORIES = "dv/dvBusinessCategoryRestServer/";
	private static final String OBJECTS = "dv/dvBusinessObjectRestServer/";
	private static final String SUBS = "dv/dvBusinessObjectSubRestServer/";

	@Test
	void categoriesAndTheirTree() throws Exception {
		TestServer admin = TestServer.admin();
		String sales = admin.post(CATEGORIES + "save", "{\"name\":\"Sales\"}").getString("data");
		String north = admin.post(CATEGORIES + "save", "{\"name\":\"North sales\",\"parentId\":\"" + sales + "\"}").getString("data");
		// A parent id that matches no category leaves the category at the root of the tree.
		String orphan = admin.post(CATEGORIES + "save", "{\"name\":\"Orphan\",\"parentId\":\"gone\"}").getString("data");

		// A duplicate category name is refused with the message "exists", and getByName still
		// finds only one "Sales".
		JSONObject duplicate = admin.post(CATEGORIES + "save", "{\"name\":\"Sales\"}");
		assertEquals("exists", duplicate.getString("message"));
		assertEquals(1, JSON.parseArray(admin.get(CATEGORIES + "getByName?name=Sales").getString("data")).size());

		JSONArray tree = admin.get(CATEGORIES + "tree").getJSONArray("data");
		// The tree nests children under their parent, so "North sales" appears only as the first
		// child of "Sales" and not as a root.
		assertEquals(north, node(tree, sales).getJSONArray("children").getJSONObject(0).getString("id"));
		List<String> roots = tree.stream().map(n -> ((JSONObject) n).getString("id")).collect(Collectors.toList());
		assertTrue(roots.contains(sales) && roots.contains(orphan) && !roots.contains(north));
	}

	@Test
	void businessObjectsWithSourcesDetailsAndStatus() throws Exception {
		TestServer admin = TestServer.admin();
		String category = admin.post(CATEGORIES + "save", "{\"name\":\"Objects\"}").getString("data");
		// Only the "orders" sub-table has isMain "1". getSourceName returns that main table, and
		// "{}" for an object without sub-tables.
		String body = "{\"name\":\"Orders\",\"categoryId\":\"" + category + "\",\"orgId\":\"dvOrgObjects\",\"sql\":\"select 1\","
				+ "\"subList\":[{\"tableName\":\"orders\",\"isMain\":\"1\"},{\"tableName\":\"order_lines\"}]}";
		String orders = admin.post(OBJECTS + "save", body).getString("data");
		String stock = admin.post(OBJECTS + "save", "{\"name\":\"Stock\",\"categoryId\":\"" + category + "\",\"orgId\":\"dvOrgObjects\"}").getString("data");
		// Saving the same body again is refused because the name is already used.
		JSONObject duplicate = admin.post(OBJECTS + "save", body);
		assertEquals("false", duplicate.getString("status"));

		assertEquals("orders", admin.get(SUBS + "getSourceName/" + orders).getJSONObject("data").getString("tableName"));
		assertEquals("{}", admin.get(SUBS + "getSourceName/" + stock).getString("data"));
		JSONObject detail = admin.get("dv/dvBusinessObjectDetailRestServer/getBusinessObjectDetail?businessId=" + orders).getJSONObject("data");
		assertEquals("Orders", detail.getString("name"));
		assertEquals(2, detail.getJSONArray("subList").size());

		// update replaces the whole sub-table list, so getBusiObjs then shows "orders_2024" as the
		// object's only child.
		assertEquals("true", admin.post(OBJECTS + "update", "{\"id\":\"" + orders + "\",\"name\":\"All orders\","
				+ "\"subList\":[{\"tableName\":\"orders_2024\",\"isMain\":\"1\"}]}").getString("data"));
		// getBusiObjs filters by both category and orgId, and returns the two objects saved here.
		JSONArray objects = admin.get(OBJECTS + "getBusiObjs?categoryId=" + category + "&orgId=dvOrgObjects").getJSONArray("data");
		assertEquals(2, objects.size());
		assertEquals("All orders", node(objects, orders).getString("name"));
		assertEquals("orders_2024", node(objects, orders).getJSONArray("children").getJSONObject(0).getString("name"));

		// businessIds is comma-separated, and both objects get the new status. An unknown id makes
		// the update return "false".
		assertEquals("true", admin.post(OBJECTS + "updateStatus", "{\"businessIds\":\"" + orders + "," + stock + "\",\"status\":\"1\"}").getString("data"));
		assertEquals("1", admin.get(OBJECTS + "getById?id=" + stock).getJSONObject("data").getString("status"));
		assertEquals("false", admin.post(OBJECTS + "updateStatus", "{\"businessIds\":\"unknown\",\"status\":\"0\"}").getString("data"));
	}

	@Test
	void objectsInUseAreNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		// The categoryId here is a plain string used to group the objects and is not a saved
		// category.
		String published = admin.post(OBJECTS + "save", "{\"name\":\"Published\",\"categoryId\":\"dvDelete\"}").getString("data");
		String analysed = admin.post(OBJECTS + "save", "{\"name\":\"Analysed\",\"categoryId\":\"dvDelete\"}").getString("data");
		String free = admin.post(OBJECTS + "save", "{\"name\":\"Free\",\"categoryId\":\"dvDelete\",\"subList\":[{\"tableName\":\"t\",\"isMain\":\"1\"}]}").getString("data");
		// The publish record and the analysis record each reference an object through businessId.
		admin.post("dv/dvBusinessObjectPublishRestServer/save", "{\"name\":\"P\",\"businessId\":\"" + published + "\"}");
		admin.post("dv/dvBusinessObjectAnalysisRestServer/save", "{\"name\":\"A\",\"businessId\":\"" + analysed + "\"}");

		// "data" is "false" when any delete fails, and the message gives one success and two
		// failures. The free object and its sub-table are gone, so both lookups return "{}".
		JSONObject answer = admin.get(OBJECTS + "deleteByIds?ids=" + published + "," + analysed + "," + free);
		assertEquals("false", answer.getString("data"));
		assertEquals("成功删除1条数据，有2条数据删除失败！", answer.getString("message"));
		assertEquals("{}", admin.get(OBJECTS + "getById?id=" + free).getString("data"));
		assertEquals("{}", admin.get(SUBS + "getSourceName/" + free).getString("data"));
		assertEquals("Published", admin.get(OBJECTS + "getById?id=" + published).getJSONObject("data").getString("name"));
	}

	@Test
	void analysisRunsTheObjectsSqlOnItsDataSource() throws Exception {
		TestServer admin = TestServer.admin();
		String source = DvTestData.salesSource();
		String sales = admin.post(OBJECTS + "save", "{\"name\":\"Sales\",\"categoryId\":\"dvAnalysis\",\"datasourceId\":\"" + source
				+ "\",\"sql\":\"select region, amount from dv_test_sales order by amount\",\"subList\":[{\"tableName\":\"dv_test_sales\"}]}").getString("data");
		// The sub-table id is taken from the first child of the first object in the dvAnalysis
		// category.
		String sub = admin.get(OBJECTS + "getBusiObjs?categoryId=dvAnalysis").getJSONArray("data").getJSONObject(0)
				.getJSONArray("children").getJSONObject(0).getString("id");

		String analysis = "dv/dvBusinessObjectAnalysisRestServer/";
		// The columns come back in the order of the object's SQL select list.
		JSONArray columns = admin.get(analysis + "getColumns?businessId=" + sales + "&businessSubId=" + sub).getJSONArray("data");
		assertEquals("region", columns.getJSONObject(0).getString("columnName"));
		assertEquals("amount", columns.getJSONObject(1).getString("columnName"));
		// The object's SQL runs on its data source. The result lists the column names and the rows
		// in "order by amount" order, so the fourth row is the south region's row.
		JSONObject result = admin.post(analysis + "query/execute", "{\"businessId\":\"" + sales + "\"}").getJSONObject("data");
		assertEquals("[\"region\",\"amount\"]", result.getJSONArray("columns").toJSONString());
		assertEquals(4, result.getJSONArray("rows").size());
		assertEquals("south", result.getJSONArray("rows").getJSONObject(3).getString("region"));

		// An unknown business id fails the query, and so does an object whose SQL names a missing
		// table.
		assertEquals("false", admin.post(analysis + "query/execute", "{\"businessId\":\"none\"}").getString("status"));
		String broken = admin.post(OBJECTS + "save", "{\"name\":\"Broken\",\"categoryId\":\"dvAnalysis\",\"datasourceId\":\"" + source
				+ "\",\"sql\":\"select * from dv_test_missing\"}").getString("data");
		JSONObject failed = admin.post(analysis + "query/execute", "{\"businessId\":\"" + broken + "\"}");
		assertEquals("false", failed.getString("status"));
	}
}
