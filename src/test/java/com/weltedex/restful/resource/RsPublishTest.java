/*
 * Publishes a Dc item and a Dg target to orgs and reads the result back through the check,
 * org-tree, page and detail endpoints. A save with several orgIds makes one publication record per
 * org, each carrying the column list. Pages are cut down to one item by rows, since they also list
 * publications made elsewhere on the same server. The second test changes a column through update,
 * then shows deletePublish refused while the org holds a favourite of the item and carried out
 * once it is gone.
 */
package com.weltedex.restful.resource;

import static com.weltedex.restful.resource.ResourceTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** Publishing items to orgs: one record per org with its columns, the pages, the org tree, deleting. */
class RsPublishTest {

	private static final String PUBLISH = "resource/rsRpPublishDataRestServer/";

	/** The rows of a publish page that belong to this item. */
	private static JSONArray rows(JSONObject page, String itemId) {
		JSONArray rows = new JSONArray();
		// Each page row is cast to JSONObject and kept only when its dcItemId equals the item.
		page.getJSONArray("rows").stream().map(r -> (JSONObject) r).filter(r -> itemId.equals(r.getString("dcItemId"))).forEach(rows::add);
		return rows;
	}

	@Test
	void publishToOrgsAndPageThem() throws Exception {
		TestServer admin = TestServer.admin();
		admin.post("resource/rsDgCatalogRestServer/save", "{\"orgId\":\"rsPubOrgA\",\"orgName\":\"A\"}");
		// Org B is made a child of org A; getAuthOrgList reports this as B's pId at 406.
		admin.post("resource/rsDgCatalogRestServer/save", "{\"orgId\":\"rsPubOrgB\",\"orgName\":\"B\",\"parentId\":\"rsPubOrgA\"}");
		String theme = admin.post("resource/rsDcItemRestServer/save", "{\"name\":\"rsPubTheme\",\"sourceId\":\"rsPubT1\"}").getString("data");
		String primary = admin.post("resource/rsDgItemTargetRestServer/save", "{\"name\":\"rsPubPrimary\"}").getString("data");

		// One save for two orgs gives two theme rows at 410, one per org.
		JSONObject saved = admin.post(PUBLISH + "save", "{\"dcItemId\":\"" + theme + "\",\"orgIds\":\"rsPubOrgA,rsPubOrgB\",\"columnList\":["
				+ "{\"columnId\":\"rsPubT1.a\",\"publishType\":\"0\"},{\"columnId\":\"rsPubT1.b\",\"publishType\":\"1\"}]}");
		assertEquals("数据发布成功!", saved.getString("message"));
		admin.post(PUBLISH + "save", "{\"dcItemId\":\"" + primary + "\",\"orgIds\":\"rsPubOrgB\",\"columnList\":[]}");

		// Of the orgs checked, only those already published are returned: B is, C is not, so data
		// is ["rsPubOrgB"] and message "true".
		JSONObject has = admin.post(PUBLISH + "checkHasPublish", "{\"dcItemId\":\"" + theme + "\",\"dgCatalogId\":\"rsPubOrgB,rsPubOrgC\"}");
		assertEquals("true", has.getString("message"));
		assertEquals("[\"rsPubOrgB\"]", has.getString("data"));
		// The primary target went only to B, so checking A answers false.
		assertEquals("false", admin.post(PUBLISH + "checkHasPublish", "{\"dcItemId\":\"" + primary + "\",\"dgCatalogId\":\"rsPubOrgA\"}").getString("message"));

		// type=1 with an itemId lists just the orgs the item reached: here only B.
		JSONArray reached = JSON.parseArray(admin.get(PUBLISH + "getAuthOrgList?type=1&itemId=" + primary).getString("data"));
		assertEquals(1, reached.size());
		assertEquals("rsPubOrgA", node(reached, "id", "rsPubOrgB").getString("pId"));
		assertNotNull(node(JSON.parseArray(admin.get(PUBLISH + "getAuthOrgList?type=0").getString("data")), "id", "rsPubOrgA"));

		// With pageFlag "0" the admin's page holds every org's record; the theme page lists the Dc
		// item and the primary page the Dg target.
		String all = "{\"condition\":{\"pageFlag\":\"0\"},\"startRowNum\":0,\"pageSize\":1000}";
		assertEquals(2, rows(admin.post(PUBLISH + "themePublishDataByPage", all), theme).size());
		assertEquals(0, rows(admin.post(PUBLISH + "themePublishDataByPage", all), primary).size());
		assertEquals(1, rows(admin.post(PUBLISH + "primaryPublishDataByPage", all), primary).size());
		// no condition lists every publication
		assertEquals(2, rows(admin.post(PUBLISH + "themePublishDataByPage", "{\"pageSize\":1000}"), theme).size());
		assertEquals(1, rows(admin.post(PUBLISH + "primaryPublishDataByPage", "{\"pageSize\":1000}"), primary).size());
		// an org's own page: only the publications it received
		TestServer user = ResourceTestData.orgUser("rsPubUserA", "rsPubOrgA");
		// pageFlag "1" limits the page to the user's org: one theme row, for org A.
		JSONArray mine = rows(user.post(PUBLISH + "themePublishDataByPage", "{\"condition\":{\"pageFlag\":\"1\"},\"pageSize\":1000}"), theme);
		assertEquals(1, mine.size());
		assertEquals("rsPubOrgA", mine.getJSONObject(0).getString("dgCatalogId"));
		// the org's page of an org without a catalogue is empty, not another org's publications
		TestServer lost = ResourceTestData.orgUser("rsPubUserNone", "rsPubOrgNone");
		// Both page kinds answer empty rows and a total of "0" for an org with no catalogue.
		for (String byPage : new String[] {"themePublishDataByPage", "primaryPublishDataByPage"}) {
			JSONObject empty = lost.post(PUBLISH + byPage, "{\"condition\":{\"pageFlag\":\"1\"},\"pageSize\":1000}");
			assertEquals("[]", empty.getString("rows"));
			assertEquals("0", empty.getString("total"));
		}

		// The detail of one org's record carries both columns, each with the publishType it was
		// saved with.
		JSONObject published = JSON.parseObject(admin.post(PUBLISH + "publishData", "{\"dcItemId\":\"" + theme + "\",\"dgCatalogId\":\"rsPubOrgA\"}").getString("data"));
		assertEquals(2, published.getJSONArray("columnList").size());
		assertEquals("1", node(published.getJSONArray("columnList"), "columnId", "rsPubT1.b").getString("publishType"));
	}

	@Test
	void updateKeepsColumnsAndDeleteIsRefusedWhileFavourited() throws Exception {
		TestServer admin = TestServer.admin();
		TestServer user = ResourceTestData.orgUser("rsPubUserD", "rsPubOrgD");
		admin.post(PUBLISH + "save", "{\"dcItemId\":\"rsPubItemD\",\"orgIds\":\"rsPubOrgD\",\"columnList\":[{\"columnId\":\"d.a\",\"publishType\":\"0\"}]}");
		String query = "{\"dcItemId\":\"rsPubItemD\",\"dgCatalogId\":\"rsPubOrgD\"}";
		JSONObject published = JSON.parseObject(admin.post(PUBLISH + "publishData", query).getString("data"));
		JSONObject column = published.getJSONArray("columnList").getJSONObject(0);
		// The record fetched at 440 is edited in place and sent whole to update.
		column.put("publishType", "1");
		assertEquals("true", admin.post(PUBLISH + "update", published.toJSONString()).getString("data"));
		// The org user's column list shows the new publishType "1", with still only one column.
		JSONArray columns = JSON.parseArray(user.post("resource/rsRpDataAuthRestServer/columnList", "{\"itemId\":\"rsPubItemD\"}").getString("data"));
		assertEquals(1, columns.size());
		assertEquals("1", columns.getJSONObject(0).getString("publishType"));

		String favourite = user.post("resource/rsUserFavoriteDataRestServer/save", "{\"tableId\":\"rsPubItemD\"}").getString("data");
		// The favourite saved at 448 blocks the deletion; after it is removed at 450 the deletion
		// succeeds.
		assertEquals("false", admin.post(PUBLISH + "deletePublish", query).getString("data"));
		user.get("resource/rsUserFavoriteDataRestServer/deleteByIds?ids=" + favourite);
		assertEquals("true", admin.post(PUBLISH + "deletePublish", query).getString("data"));
		assertEquals("false", admin.post(PUBLISH + "checkHasPublish", query).getString("message"));
		// The columns of the deleted record are gone too.
		assertEquals("[]", admin.post("resource/rsRpDataAuthRestServer/publishColumnList", "{\"publishId\":\"" + published.getString("id") + "\"}").getString("data"));
	}
}
