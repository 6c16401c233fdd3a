/*
 * Checks Dg catalogue items against the MariaDB tables set up by ResourceTestData.source, reading
 * sources, tables, columns and paged real rows. Mapping columns are saved and replaced, and name
 * checks are made with and without the item's own id. Deleting items tied to a workflow, a kinship
 * or a clear rule is refused for those items while the free one goes; Dc items refuse a source
 * registered twice and keep the master of a relation. Every call goes through the admin client.
 */
package com.weltedex.restful.resource;

import static com.weltedex.restful.resource.ResourceTestData.ITEMS;
import static com.weltedex.restful.resource.ResourceTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** Catalogue items: data sources, tables, columns, real rows, mappings, names and reference guards. */
class RsItemTest {

	@Test
	void itemReadsItsTableFromTheRegisteredSource() throws Exception {
		TestServer admin = TestServer.admin();
		String source = ResourceTestData.source();
		assertNotNull(node(JSONArray.parseArray(admin.getText(ITEMS + "getDsList/database_dict/00000000")), "id", source));
		// Calling tableId twice gives the same id, so listing the tables does not make new
		// metadata each time.
		String orders = ResourceTestData.tableId(admin, "rs_test_orders");
		assertEquals(orders, ResourceTestData.tableId(admin, "rs_test_orders"));
		JSONArray columns = JSONArray.parseArray(admin.getText(ITEMS + "getTableColumns/" + orders));
		// Columns come back in table order, so index 1 is customer_id, as in the create statement.
		assertEquals("customer_id", columns.getJSONObject(1).getString("field"));
		assertEquals("[\"id\",\"customer_id\",\"amount\"]", admin.getText(ITEMS + "getDataByPageColumns/" + orders));

		String item = admin.post(ITEMS + "save", "{\"name\":\"Orders\",\"sourceId\":\"" + orders + "\",\"tableName\":\"rs_test_orders\"}").getString("data");
		// Five rows, pageSize 2, pageNumber 2: rows 3 and 4, so ids yields "[3,4]".
		JSONObject page = admin.post(ITEMS + "getDataByPage", "{\"condition\":{\"itemId\":\"" + item + "\"},\"pageSize\":2,\"pageNumber\":2}");
		assertEquals(5, page.getIntValue("total"));
		assertEquals("[3,4]", ids(page));
		// customer_id 1 matches orders 1, 3 and 4, a total of 3; page 2 of size 2 holds only id 4.
		page = admin.post(ITEMS + "getDataByPage", "{\"condition\":{\"itemId\":\"" + item
				+ "\",\"fieldName\":\"customer_id\",\"fieldValue\":\"1\"},\"pageSize\":2,\"pageNumber\":2}");
		assertEquals(3, page.getIntValue("total"));
		assertEquals("[4]", ids(page));
		// a column the table does not have: the provider refuses and the answer is empty
		assertEquals("", admin.postText(ITEMS + "getDataByPage", "{\"condition\":{\"itemId\":\"" + item
				+ "\",\"fieldName\":\"nope\",\"fieldValue\":\"1\"},\"pageSize\":2,\"pageNumber\":1}"));
		// An unknown source lists no tables rather than failing.
		assertEquals("[]", admin.getText(ITEMS + "getTablesOrDirs/database_dict/unknown"));
	}

	/**
	 * Joins the id of each row, e.g. rows with ids 3 and 4 give "[3,4]" and no rows give "[]".
	 */
	private static String ids(JSONObject page) {
		JSONArray rows = page.getJSONArray("rows");
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.size(); i++) {
			s.append(i == 0 ? "" : ",").append(rows.getJSONObject(i).getString("id"));
		}
		return "[" + s + "]";
	}

	@Test
	void mappingsAndNames() throws Exception {
		TestServer admin = TestServer.admin();
		String item = admin.post(ITEMS + "save", "{\"name\":\"rsMapped\"}").getString("data");
		String mappings = "[{\"catalogColumn\":\"cust\",\"sourceColumn\":\"customer_id\",\"status\":\"新增\"},{\"catalogColumn\":\"amt\",\"sourceColumn\":\"amount\"}]";
		// Data is the count of mappings saved: 2 here, then 1 at 323; getMappingColumns then holds
		// one row, so a save replaces the earlier mappings.
		assertEquals("2", admin.post(ITEMS + "saveMappingColumns", "{\"id\":\"" + item + "\",\"mappingColumns\":" + mappings + "}").getString("data"));
		assertEquals("1", admin.post(ITEMS + "saveMappingColumns", "{\"id\":\"" + item + "\",\"mappingColumns\":[{\"catalogColumn\":\"c\"}]}").getString("data"));
		JSONArray saved = admin.get(ITEMS + "getMappingColumns/" + item).getJSONArray("data");
		assertEquals(1, saved.size());
		assertEquals(item, saved.getJSONObject(0).getString("itemId"));
		// For an unknown item the status is "false".
		assertEquals("false", admin.post(ITEMS + "saveMappingColumns", "{\"id\":\"unknown\",\"mappingColumns\":" + mappings + "}").getString("status"));

		assertEquals("true", admin.post(ITEMS + "checkName", "{\"name\":\"rsMapped\"}").getString("data"));
		// The same name answers true without an id and false when the item's own id is sent.
		assertEquals("false", admin.post(ITEMS + "checkName", "{\"id\":\"" + item + "\",\"name\":\"rsMapped\"}").getString("data"));
	}

	@Test
	void itemsInUseAreNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		// Each item has its own sourceId; three are then tied up, by a workflow, a kinship and a
		// clear rule on rsRuledSource.
		String flowed = admin.post(ITEMS + "save", "{\"name\":\"rsFlowed\",\"sourceId\":\"s1\"}").getString("data");
		String kin = admin.post(ITEMS + "save", "{\"name\":\"rsKin\",\"sourceId\":\"s2\"}").getString("data");
		String ruled = admin.post(ITEMS + "save", "{\"name\":\"rsRuled\",\"sourceId\":\"rsRuledSource\"}").getString("data");
		String free = admin.post(ITEMS + "save", "{\"name\":\"rsFree\",\"sourceId\":\"s4\"}").getString("data");
		admin.post("dg/workflowManagerRestServer/save", "{\"workflowName\":\"rsFlow\",\"itemId\":\"" + flowed + "\"}");
		admin.post("resource/rsDcSkinshipRestServer/saveKinships", "[{\"masterItemId\":\"rsKinMaster\",\"kinshipItemId\":\"" + kin + "\"}]");
		admin.post("resource/rsDiClearRuleRestServer/save", "{\"sourceId\":\"rsRuledSource\"}");

		// All four ids go in one call: data is false, and the message reports 1 deleted and 3 with
		// related data.
		JSONObject answer = admin.get(ITEMS + "deleteByIds?ids=" + flowed + "," + kin + "," + ruled + "," + free);
		assertEquals("false", answer.getString("data"));
		assertTrue(answer.getString("message").startsWith("成功删除1条数据，有3条数据存在关联数据"));
		// The free item is gone, so getById answers an empty object, while the kinship item stays.
		assertEquals("{}", admin.get(ITEMS + "getById?id=" + free).getString("data"));
		assertEquals("rsKin", admin.get(ITEMS + "getById?id=" + kin).getJSONObject("data").getString("name"));

		String dc = "resource/rsDcItemRestServer/";
		String master = admin.post(dc + "save", "{\"name\":\"rsMaster\",\"sourceId\":\"rsDcSource\"}").getString("data");
		// A second Dc item on the same sourceId is refused with this message.
		assertEquals("该数据源已注册!", admin.post(dc + "save", "{\"name\":\"again\",\"sourceId\":\"rsDcSource\"}").getString("message"));
		String other = admin.post(dc + "save", "{\"name\":\"rsOther\",\"sourceId\":\"rsDcOther\"}").getString("data");
		admin.post("resource/rsDcRelationRestServer/saveRelations", "[{\"masterItemId\":\"" + master + "\",\"relationItemId\":\"" + other + "\"}]");
		// The call answers false; the relation master stays (356) while the related item is
		// deleted (357).
		assertEquals("false", admin.get(dc + "deleteByIds?ids=" + master + "," + other).getString("data"));
		assertEquals(1, JSON.parseArray(admin.post(dc + "getByWhere", "{\"sourceId\":\"rsDcSource\"}").getString("data")).size());
		assertEquals("[]", admin.post(dc + "getByWhere", "{\"sourceId\":\"rsDcOther\"}").getString("data"));
	}
}
