/*
 * Saves relations and kinships between items and checks that each master and related item pair
 * gets one header whose details are the column pairs, with repeated pairs dropped. Deleting
 * details one by one leaves the header while any detail remains and removes it with the last one.
 * The last test links the customers and orders tables from ResourceTestData, pages related rows
 * for a chosen customer, lists the target's columns and reads the row counts the chart endpoint
 * reports per catalogue.
 */
package com.weltedex.restful.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** Relations and kinships between items: headers with column-pair details, related rows, chart counts. */
class RsRelationTest {

	private static final String RELATIONS = "resource/rsDcRelationRestServer/";
	private static final String KINSHIPS = "resource/rsDcSkinshipRestServer/";

	@Test
	void relationsKeepOneHeaderPerItemPair() throws Exception {
		TestServer admin = TestServer.admin();
		String pair = "\"masterItemId\":\"rsRelM\",\"relationItemId\":\"rsRelR\"";
		// Three details for one item pair, the third repeating the first, end as one header with
		// two details at 485.
		assertEquals("true", admin.post(RELATIONS + "saveRelations", "[{" + pair + ",\"masterColumnId\":\"a\",\"relationColumnId\":\"x\"},{"
				+ pair + ",\"masterColumnId\":\"b\",\"relationColumnId\":\"y\"},{" + pair + ",\"masterColumnId\":\"a\",\"relationColumnId\":\"x\"}]").getString("status"));
		// A second related item gives rsRelM a second header, so 2 headers at 482.
		admin.post(RELATIONS + "saveRelations", "[{\"masterItemId\":\"rsRelM\",\"relationItemId\":\"rsRelOther\",\"masterColumnId\":\"a\",\"relationColumnId\":\"z\"}]");
		JSONArray headers = JSON.parseArray(admin.get(RELATIONS + "findRelationByItemId?itemId=rsRelM").getString("data"));
		assertEquals(2, headers.size());
		JSONObject header = ResourceTestData.node(headers, "relationItemId", "rsRelR");
		JSONArray details = header.getJSONArray("relationDetailList");
		assertEquals(2, details.size());
		assertEquals(2, JSON.parseArray(admin.get(RELATIONS + "findRelationTable?itemId=rsRelM").getString("data")).size());

		// an unknown detail id is not reported as deleted
		assertEquals("false", admin.get(RELATIONS + "deleteRelations?ids=" + details.getJSONObject(0).getString("id") + ",unknown").getString("data"));
		// The header stays while its second detail remains.
		assertEquals("rsRelM", admin.get(RELATIONS + "getById?id=" + header.getString("id")).getJSONObject("data").getString("masterItemId"));
		// Deleting the last detail removes the header too: getById answers an empty object and one
		// header is left.
		admin.get(RELATIONS + "deleteRelations?ids=" + details.getJSONObject(1).getString("id"));
		assertEquals("{}", admin.get(RELATIONS + "getById?id=" + header.getString("id")).getString("data"));
		assertEquals(1, JSON.parseArray(admin.get(RELATIONS + "findRelationByItemId?itemId=rsRelM").getString("data")).size());
	}

	@Test
	void kinshipsKeepOneHeaderPerItemPair() throws Exception {
		TestServer admin = TestServer.admin();
		String pair = "\"masterItemId\":\"rsKinM\",\"kinshipItemId\":\"rsKinK\"";
		// The repeated a-x pair is dropped: one header with two details.
		admin.post(KINSHIPS + "saveKinships", "[{" + pair + ",\"masterColumnId\":\"a\",\"kinshipColumnId\":\"x\"},{" + pair
				+ ",\"masterColumnId\":\"a\",\"kinshipColumnId\":\"x\"},{" + pair + ",\"masterColumnId\":\"b\",\"kinshipColumnId\":\"y\"}]");
		JSONArray headers = JSON.parseArray(admin.get(KINSHIPS + "findKinshipsByItemId?itemId=rsKinM").getString("data"));
		assertEquals(1, headers.size());
		JSONArray details = headers.getJSONObject(0).getJSONArray("kinshipList");
		assertEquals(2, details.size());
		// An unknown id answers false; a real one answers true at 507.
		assertEquals("false", admin.get(KINSHIPS + "deleteKinships?ids=rsKinUnknown").getString("data"));
		assertEquals("true", admin.get(KINSHIPS + "deleteKinships?ids=" + details.getJSONObject(0).getString("id")).getString("data"));
		// The header survives the first deletion and is gone after the second, at 510.
		assertEquals(1, JSON.parseArray(admin.get(KINSHIPS + "findKinshipsByItemId?itemId=rsKinM").getString("data")).size());
		admin.get(KINSHIPS + "deleteKinships?ids=" + details.getJSONObject(1).getString("id"));
		assertEquals("[]", admin.get(KINSHIPS + "findKinshipsByItemId?itemId=rsKinM").getString("data"));
	}

	@Test
	void relatedRowsColumnsAndCounts() throws Exception {
		TestServer admin = TestServer.admin();
		String source = ResourceTestData.source();
		String customers = ResourceTestData.tableId(admin, "rs_test_customers");
		String orders = ResourceTestData.tableId(admin, "rs_test_orders");
		String targets = "resource/rsDgItemTargetRestServer/save";
		// The target points at rs_test_orders through its table id and the registered source, and
		// sits under rsChart for the count.
		String target = admin.post(targets, "{\"name\":\"rsOrders\",\"sourceId\":\"" + orders + "\",\"tableName\":\"rs_test_orders\",\"datasourceId\":\""
				+ source + "\",\"categoryId\":\"rsChart\"}").getString("data");
		admin.post(targets, "{\"name\":\"rsUncounted\",\"sourceId\":\"none\",\"categoryId\":\"rsChart\"}");
		// Column ids take the form of a table id, a dot and the column name.
		admin.post(RELATIONS + "saveRelations", "[{\"masterItemId\":\"rsCustomers\",\"relationItemId\":\"" + target + "\",\"masterColumnId\":\""
				+ customers + ".id\",\"relationColumnId\":\"" + orders + ".customer_id\"}]");

		// Customer id 1 matches orders 1, 3 and 4, a total of 3; startRowNum 1 skips the first, so
		// the page holds 2 rows and starts with order 3, amount 30.
		JSONObject related = admin.post(RELATIONS + "queryRelation", "{\"masterItemId\":\"rsCustomers\",\"relationItemId\":\"" + target
				+ "\",\"tb\":{\"id\":[\"1\"]},\"startRowNum\":1,\"pageSize\":5}");
		assertEquals(3, related.getIntValue("total"));
		assertEquals(2, related.getJSONArray("rows").size());
		assertEquals(30, related.getJSONArray("rows").getJSONObject(0).getIntValue("amount"));
		// Column ids come in table order, so index 2 is the amount column of the orders table.
		JSONArray columns = JSON.parseArray(admin.getText(RELATIONS + "queryColumn?itemId=" + target));
		assertEquals(orders + ".amount", columns.getJSONObject(2).getString("id"));

		// the count of rs_test_orders is read from the table itself; the target without a table is left out of the chart
		assertEquals("{\"rsOrders\":5}", admin.get(RELATIONS + "data?parentId=rsChart&type=0").getString("data"));
		admin.post("resource/rsDcItemRestServer/save", "{\"name\":\"rsDcOrders\",\"sourceId\":\"" + orders + "\",\"dcCategoryId\":\"rsDcChart\"}");
		// type=1 counts Dc items under rsDcChart, also read from the 5-row table.
		assertEquals("{\"rsDcOrders\":5}", admin.get(RELATIONS + "data?parentId=rsDcChart&type=1").getString("data"));
	}
}
