/*
 * Checks the dimension and metric set of a business object that is backed by the dv_test_sales
 * table, and checks the chart library of image categories and charts. The business object is
 * created over a data source from DvTestData.salesSource(). Each saveBatch call is followed by
 * reads or validate calls that show what the stored set now holds. The chart test builds a
 * two-level category tree and then reads charts grouped by category or filtered to common ones.
 */
package com.weltedex.restful.dv;

import static com.weltedex.restful.dv.DvTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** Dimensions and metrics of a business object; the chart library. */
class DvMetricAndImageTest {

	/**
	 * Base path of the dimension and metric endpoints; operation names are appended to it.
	 */
	private static final String METRICS = "dv/dvDimensionMetricRestServer/";

	@Test
	void dimensionsAndMetrics() throws Exception {
		TestServer admin = TestServer.admin();
		// The object's SQL selects both table columns, region and amount. Every column named in
		// the batches below is checked against these two.
		String object = admin.post("dv/dvBusinessObjectRestServer/save", "{\"name\":\"Sales metrics\",\"categoryId\":\"dvMetrics\",\"datasourceId\":\""
				+ DvTestData.salesSource() + "\",\"sql\":\"select region, amount from dv_test_sales\"}").getString("data");
		// This first batch marks amount as a dimension. After the next batch only region is listed
		// as a dimension, so saveBatch replaces the object's earlier set instead of adding to it.
		String first = "[{\"businessId\":\"" + object + "\",\"columnName\":\"amount\",\"type\":\"dimension\"}]";
		admin.post(METRICS + "saveBatch", first);
		String set = "[{\"businessId\":\"" + object + "\",\"columnName\":\"region\",\"name\":\"Region\",\"type\":\"dimension\"},"
				+ "{\"businessId\":\"" + object + "\",\"columnName\":\"amount\",\"name\":\"Amount\",\"type\":\"metric\"}]";
		// The reply groups the saved rows by type into "dimensions" and "metrics".
		JSONObject saved = admin.post(METRICS + "saveBatch", set).getJSONObject("data");
		assertEquals("region", saved.getJSONArray("dimensions").getJSONObject(0).getString("columnName"));
		assertEquals(1, saved.getJSONArray("dimensions").size());
		assertEquals("amount", saved.getJSONArray("metrics").getJSONObject(0).getString("columnName"));
		String byObject = "{\"businessId\":\"" + object + "\"}";
		assertEquals(1, admin.post(METRICS + "getDimAndMets", byObject).getJSONObject("data").getJSONArray("metrics").size());
		assertEquals("true", admin.post(METRICS + "validate", byObject).getString("data"));

		// The table's four rows hold the regions north, south, north and east. Three values come
		// back, so the duplicate north is returned only once.
		JSONArray regions = admin.post(METRICS + "getDataByColumn", "{\"businessId\":\"" + object + "\",\"columnName\":\"region\"}").getJSONArray("data");
		assertEquals(3, regions.size());
		// price is not a column selected by the object's SQL, so the lookup fails with status
		// "false".
		assertEquals("false", admin.post(METRICS + "getDataByColumn", "{\"businessId\":\"" + object + "\",\"columnName\":\"price\"}").getString("status"));

		// A set that names the unknown column price fails validation.
		admin.post(METRICS + "saveBatch", "[{\"businessId\":\"" + object + "\",\"columnName\":\"price\",\"type\":\"dimension\"},"
				+ "{\"businessId\":\"" + object + "\",\"columnName\":\"amount\",\"type\":\"metric\"}]");
		assertEquals("false", admin.post(METRICS + "validate", byObject).getString("data"));
		// A set with a metric but no dimension also fails validation.
		admin.post(METRICS + "saveBatch", "[{\"businessId\":\"" + object + "\",\"columnName\":\"amount\",\"type\":\"metric\"}]");
		assertEquals("false", admin.post(METRICS + "validate", byObject).getString("data"));
	}

	@Test
	void chartLibrary() throws Exception {
		TestServer admin = TestServer.admin();
		String categories = "dv/dvImageCategoryRestServer/";
		// Stacked bars is saved as a child of Bars. The tree reply nests it under Bars'
		// "children".
		String bars = admin.post(categories + "save", "{\"name\":\"Bars\"}").getString("data");
		String stacked = admin.post(categories + "save", "{\"name\":\"Stacked bars\",\"parentId\":\"" + bars + "\"}").getString("data");
		JSONObject answer = admin.get(categories + "getImageCatagoryTree");
		JSONArray tree = JSON.parseArray(answer.getString("data"));
		assertEquals(stacked, node(tree, bars).getJSONArray("children").getJSONObject(0).getString("id"));

		String charts = "dv/dvImageDetailRestServer/";
		// Only Bar is marked isCommon "1"; the other two charts are saved without it.
		admin.post(charts + "save", "{\"name\":\"Bar\",\"categoryId\":\"" + bars + "\",\"isCommon\":\"1\"}");
		admin.post(charts + "save", "{\"name\":\"Stacked bar\",\"categoryId\":\"" + stacked + "\"}");
		admin.post(charts + "save", "{\"name\":\"Grouped bar\",\"categoryId\":\"" + bars + "\"}");
		// With isAll=TRUE, data is an object keyed by category id, each key holding that
		// category's charts. Bars holds Bar and Grouped bar, and Stacked bars holds its one chart.
		JSONObject all = admin.get(charts + "getChart?isAll=TRUE").getJSONObject("data");
		assertEquals(2, all.getJSONArray(bars).size());
		assertEquals("Stacked bar", all.getJSONArray(stacked).getJSONObject(0).getString("name"));
		// With isAll=false, data is a flat list of the common charts only, which here is just Bar.
		JSONArray common = admin.get(charts + "getChart?isAll=false").getJSONArray("data");
		assertEquals("[\"Bar\"]", JSON.toJSONString(common.stream().map(c -> ((JSONObject) c).getString("name")).toArray()));
		// An isAll value that is neither true nor false gets an empty string as data.
		assertEquals("", admin.get(charts + "getChart?isAll=some").getString("data"));
	}
}
