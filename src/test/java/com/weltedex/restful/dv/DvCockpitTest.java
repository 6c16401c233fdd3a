/*
 * Exercises the dv REST endpoints through an admin TestServer client, which posts JSON bodies and
 * reads the "data", "status" and "message" fields of each reply. Ids returned by one save are
 * built into the bodies of later requests, so the steps inside each test must keep their order.
 * One test publishes a business object and places a publish on a cockpit, one builds a cockpit
 * tree and a template, and one sets default cockpits per organisation. Each test uses its own
 * orgId values.
 */
package com.weltedex.restful.dv;

import static com.weltedex.restful.dv.DvTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** Publishing to cockpits, cockpits, templates and the default cockpit. */
class DvCockpitTest {

	/**
	 * Base paths of the endpoints. Each ends in a slash so that an operation name such as "save"
	 * or "getByWhere" can be appended.
	 */
	private static final String PUBLISH = "dv/dvBusinessObjectPublishRestServer/";
	private static final String COCKPITS = "dv/dvCockpitRestServer/";
	private static final String DETAILS = "dv/dvCockpitDetailRestServer/";
	private static final String DEFAULTS = "dv/dvCockpitDefaultRestServer/";

	@Test
	void publishingToCockpits() throws Exception {
		TestServer admin = TestServer.admin();
		// The new record's id comes back as "data" of the save reply. The business object below is
		// saved into this category.
		String category = admin.post("dv/dvBusinessCategoryRestServer/save", "{\"name\":\"Published things\"}").getString("data");
		String object = admin.post("dv/dvBusinessObjectRestServer/save", "{\"name\":\"Revenue\",\"categoryId\":\"" + category
				+ "\",\"orgId\":\"dvOrgPublish\"}").getString("data");
		// The object's status is set to "1" before any publish is saved for it.
		admin.post("dv/dvBusinessObjectRestServer/updateStatus", "{\"businessIds\":\"" + object + "\",\"status\":\"1\"}");
		// A new publish name is accepted with "true" in data. Saving the same name for the same
		// businessId is refused with message "exists".
		assertEquals("true", admin.post(PUBLISH + "save", "{\"name\":\"Revenue chart\",\"businessId\":\"" + object + "\"}").getString("data"));
		assertEquals("true", admin.post(PUBLISH + "save", "{\"name\":\"Revenue table\",\"businessId\":\"" + object + "\"}").getString("data"));
		assertEquals("exists", admin.post(PUBLISH + "save", "{\"name\":\"Revenue chart\",\"businessId\":\"" + object + "\"}").getString("message"));
		// Only the two accepted publishes are listed. They are taken by position, chart first, so
		// the test relies on the server listing them in save order.
		JSONArray publishes = JSON.parseArray(admin.post(PUBLISH + "getByWhere", "{\"businessId\":\"" + object + "\"}").getString("data"));
		assertEquals(2, publishes.size());
		String chart = publishes.getJSONObject(0).getString("id");
		String table = publishes.getJSONObject(1).getString("id");

		String cockpit = admin.post(COCKPITS + "save", "{\"name\":\"Board\",\"orgId\":\"dvOrgPublish\"}").getString("data");
		// businessId and publishId are arrays in this body, each holding one id here. Sending the
		// identical placing a second time is refused with "exists".
		String placing = "{\"cockpitId\":\"" + cockpit + "\",\"businessId\":[\"" + object + "\"],\"publishId\":[\"" + chart + "\"]}";
		assertEquals("true", admin.post(DETAILS + "save", placing).getString("status"));
		assertEquals("exists", admin.post(DETAILS + "save", placing).getString("message"));

		// The catalogue is a tree of categories whose children are business objects. node() finds
		// publishes at any depth, and "checked" is true only for the publish placed on this
		// cockpit.
		JSONArray catalogue = admin.get("dv/dvBusinessObjectRestServer/getBusinessObjectList?orgId=dvOrgPublish&cockpitId=" + cockpit).getJSONArray("data");
		JSONObject revenue = node(catalogue, category).getJSONArray("children").getJSONObject(0);
		assertEquals(object, revenue.getString("id"));
		assertTrue(node(catalogue, chart).getBoolean("checked"));
		assertFalse(node(catalogue, table).getBoolean("checked"));

		// Deleting both publishes at once removes one and refuses one. The chart, which is placed
		// on the cockpit, can still be read afterwards.
		JSONObject deleted = admin.get(PUBLISH + "deleteByIds?ids=" + chart + "," + table);
		assertEquals("成功删除1条数据，有1条数据删除失败！", deleted.getString("message"));
		assertEquals("Revenue chart", admin.get(PUBLISH + "getById?id=" + chart).getJSONObject("data").getString("name"));
	}

	@Test
	void cockpitTreeAndTemplates() throws Exception {
		TestServer admin = TestServer.admin();
		// Saved with no parentId, this cockpit becomes the parent of the board saved next.
		String folder = admin.post(COCKPITS + "save", "{\"name\":\"Boards of the north\",\"orgId\":\"dvOrgTree\"}").getString("data");
		String board = admin.post(COCKPITS + "save", "{\"name\":\"North board\",\"parentId\":\"" + folder + "\"}").getString("data");
		// A name already used is refused even when no parentId is sent, so the check does not
		// require the same parent.
		assertEquals("exists", admin.post(COCKPITS + "save", "{\"name\":\"North board\"}").getString("message"));

		// Tree nodes link to their parent through "pId". "leaf" is false for the folder, which has
		// a child, and true for the board.
		JSONArray tree = admin.get(COCKPITS + "tree").getJSONArray("data");
		JSONObject folderNode = node(tree, folder);
		JSONObject boardNode = node(tree, board);
		assertEquals(folder, boardNode.getString("pId"));
		assertFalse(folderNode.getBoolean("leaf"));
		assertTrue(boardNode.getBoolean("leaf"));
		assertEquals("dvOrgTree", folderNode.getString("orgId"));

		// Template content is stored as the string given and returned unchanged by getById.
		String template = admin.post("dv/dvCockpitTemplateRestServer/save", "{\"name\":\"Two columns\",\"content\":\"[1,1]\"}").getString("data");
		assertEquals("[1,1]", admin.get("dv/dvCockpitTemplateRestServer/getById?id=" + template).getJSONObject("data").getString("content"));
	}

	@Test
	void oneDefaultCockpitPerOrganisation() throws Exception {
		TestServer admin = TestServer.admin();
		// A successful setDefault answers with a fixed text in "data".
		assertEquals("设置成功", admin.post(DEFAULTS + "setDefault", "{\"orgId\":\"dvOrgA\",\"cockpitId\":\"c1\"}").getString("data"));
		// A second default for dvOrgA replaces c1. Afterwards getByWhere for that org returns one
		// row, holding c2, while dvOrgB keeps its own c3.
		admin.post(DEFAULTS + "setDefault", "{\"orgId\":\"dvOrgA\",\"cockpitId\":\"c2\"}");
		admin.post(DEFAULTS + "setDefault", "{\"orgId\":\"dvOrgB\",\"cockpitId\":\"c3\"}");

		JSONArray a = JSON.parseArray(admin.post(DEFAULTS + "getByWhere", "{\"orgId\":\"dvOrgA\"}").getString("data"));
		assertEquals(1, a.size());
		assertEquals("c2", a.getJSONObject(0).getString("cockpitId"));
		JSONArray b = JSON.parseArray(admin.post(DEFAULTS + "getByWhere", "{\"orgId\":\"dvOrgB\"}").getString("data"));
		assertEquals("c3", b.getJSONObject(0).getString("cockpitId"));
	}
}
