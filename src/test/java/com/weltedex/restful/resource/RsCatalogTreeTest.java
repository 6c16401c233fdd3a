/*
 * Builds catalogues, items and publications through the REST endpoints and then reads the tree
 * endpoints, checking which nodes each one lists and under which parent (pId). The Dc test nests a
 * child catalogue under a root, places three items, publishes two to the user's org and one
 * elsewhere, and favourites one. The Dg test chains three org catalogues, adds targets of two
 * types, publishes and favourites, and finally adds an item flagged with exception data. Nodes are
 * found with ResourceTestData.node, which gives null when an id is absent, so assertNull checks
 * that a node is left out.
 */
package com.weltedex.restful.resource;

import static com.weltedex.restful.resource.ResourceTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** The data catalogue trees (Dc) and the org catalogue trees (Dg), built from stored catalogues and items. */
class RsCatalogTreeTest {

	private static final String DC = "resource/rsDcCatalogRestServer/";
	private static final String DG = "resource/rsDgCatalogRestServer/";

	private static void publish(TestServer client, String itemId, String orgId) throws Exception {
		// An empty column list is enough for the item to count as published to the org in the
		// trees below.
		client.post("resource/rsRpPublishDataRestServer/save", "{\"dcItemId\":\"" + itemId + "\",\"orgIds\":\"" + orgId + "\",\"columnList\":[]}");
	}

	/** A favourite of the user's org. */
	private static void favourite(TestServer user, String itemId) throws Exception {
		user.post("resource/rsUserFavoriteDataRestServer/save", "{\"tableId\":\"" + itemId + "\"}");
	}

	@Test
	void dataCatalogueTrees() throws Exception {
		TestServer user = ResourceTestData.orgUser("rsDcTreeUser", "rsDcOrg");
		// The data of each save is the new catalogue's id, which the child uses as its parentId.
		String root = user.post(DC + "save", "{\"name\":\"rsDcRoot\"}").getString("data");
		String child = user.post(DC + "save", "{\"name\":\"rsDcChild\",\"parentId\":\"" + root + "\"}").getString("data");
		// Each item gets its own sourceId, since a Dc item save refuses a source already
		// registered.
		String shared = user.post("resource/rsDcItemRestServer/save", "{\"name\":\"rsShared\",\"sourceId\":\"rsDcT1\",\"dcCategoryId\":\"" + child + "\"}").getString("data");
		String liked = user.post("resource/rsDcItemRestServer/save", "{\"name\":\"rsLiked\",\"sourceId\":\"rsDcT2\",\"dcCategoryId\":\"" + child + "\"}").getString("data");
		String hidden = user.post("resource/rsDcItemRestServer/save", "{\"name\":\"rsHidden\",\"sourceId\":\"rsDcT3\",\"dcCategoryId\":\"" + root + "\"}").getString("data");
		publish(user, shared, "rsDcOrg");
		publish(user, liked, "rsDcOrg");
		// Published only to another org, so the publish trees of the rsDcOrg user leave it out.
		publish(user, hidden, "otherOrg");
		favourite(user, liked);

		// treeNodes lists catalogues only: the child has the root as pId and no item appears.
		JSONArray nodes = user.get(DC + "treeNodes").getJSONArray("data");
		assertEquals(root, node(nodes, "id", child).getString("pId"));
		assertNull(node(nodes, "id", shared));
		// With tables, items appear under their catalogue: shared under the child, hidden under
		// the root.
		nodes = user.get(DC + "treeNodesWithTable").getJSONArray("data");
		assertEquals(child, node(nodes, "id", shared).getString("pId"));
		assertEquals(root, node(nodes, "id", hidden).getString("pId"));

		// Icons mark favourites: liked gets the filled star, shared the empty one, and the plain
		// publish tree at 211 gives no icon.
		nodes = user.get(DC + "treeNodesWithPublishTableHasIcon").getJSONArray("data");
		assertNull(node(nodes, "id", hidden));
		assertEquals("img/resource/star-void.png", node(nodes, "id", shared).getString("icon"));
		assertEquals("img/resource/star-filled.png", node(nodes, "id", liked).getString("icon"));
		assertNull(node(user.get(DC + "treeNodesWithPublishTable").getJSONArray("data"), "id", liked).getString("icon"));
		// The favourite tree lists only favourited items, so shared is absent.
		nodes = user.get(DC + "treeNodesWithFavoriteTable").getJSONArray("data");
		assertNotNull(node(nodes, "id", liked));
		assertNull(node(nodes, "id", shared));
	}

	@Test
	void orgCatalogueTreesLinkTargetsThroughTheOrgCatalogues() throws Exception {
		TestServer user = ResourceTestData.orgUser("rsDgTreeUser", "rsDgOrgLeaf");
		// A Dg catalogue's id is the orgId itself, returned as data by the save.
		assertEquals("rsDgOrgRoot", user.post(DG + "save", "{\"orgId\":\"rsDgOrgRoot\",\"orgName\":\"Root\",\"parentId\":\"none\"}").getString("data"));
		user.post(DG + "save", "{\"orgId\":\"rsDgOrgMid\",\"orgName\":\"Mid\",\"parentId\":\"rsDgOrgRoot\"}");
		user.post(DG + "save", "{\"orgId\":\"rsDgOrgLeaf\",\"orgName\":\"Leaf\",\"parentId\":\"rsDgOrgMid\"}");
		// A second save of an existing orgId is refused with "exists".
		JSONObject again = user.post(DG + "save", "{\"orgId\":\"rsDgOrgLeaf\",\"orgName\":\"Leaf again\"}");
		assertEquals("exists", again.getString("message"));

		String targets = "resource/rsDgItemTargetRestServer/save";
		String open = user.post(targets, "{\"name\":\"rsOpen\",\"categoryId\":\"rsDgOrgLeaf\",\"dgItemType\":\"1\",\"datasourceType\":\"0\"}").getString("data");
		String liked = user.post(targets, "{\"name\":\"rsLikedTarget\",\"categoryId\":\"rsDgOrgLeaf\",\"dgItemType\":\"1\",\"datasourceType\":\"0\"}").getString("data");
		// A target of dgItemType 2 is absent from tree at 239 but listed by catalogTree at 244.
		String other = user.post(targets, "{\"name\":\"rsOtherType\",\"categoryId\":\"rsDgOrgLeaf\",\"dgItemType\":\"2\"}").getString("data");
		publish(user, open, "rsDgOrgLeaf");
		publish(user, liked, "rsDgOrgLeaf");
		favourite(user, liked);

		// The tree endpoints answer a bare array, read with getText, while catalogTree wraps its
		// array in data.
		JSONArray tree = JSONArray.parseArray(user.getText(DG + "tree?containLeaf=true"));
		assertEquals("rsDgOrgLeaf", node(tree, "id", open).getString("pId"));
		// The pId chain leaf to mid to root mirrors the parentIds saved at 221 and 222.
		assertEquals("rsDgOrgMid", node(tree, "id", "rsDgOrgLeaf").getString("pId"));
		assertEquals("rsDgOrgRoot", node(tree, "id", "rsDgOrgMid").getString("pId"));
		assertNotNull(node(tree, "id", "rsDgOrgRoot"));
		assertNull(node(tree, "id", other));
		// With containLeaf=false the org catalogues stay and the targets are dropped.
		tree = JSONArray.parseArray(user.getText(DG + "tree?containLeaf=false"));
		assertNotNull(node(tree, "id", "rsDgOrgMid"));
		assertNull(node(tree, "id", open));
		JSONArray catalog = user.get(DG + "catalogTree?containLeaf=true").getJSONArray("data");
		assertEquals("rsDgOrgLeaf", node(catalog, "id", other).getString("pId"));

		tree = JSONArray.parseArray(user.getText(DG + "treeWithPublishTableHasIcon"));
		assertEquals("img/resource/star-filled.png", node(tree, "id", liked).getString("icon"));
		assertEquals("img/resource/star-void.png", node(tree, "id", open).getString("icon"));
		// The root is kept in the publish tree as an ancestor of the leaf that holds the published
		// targets.
		assertNotNull(node(JSONArray.parseArray(user.getText(DG + "treeWithPublishTable")), "id", "rsDgOrgRoot"));
		tree = JSONArray.parseArray(user.getText(DG + "treeWithFavoriteTable"));
		assertNotNull(node(tree, "id", liked));
		assertNull(node(tree, "id", open));
		// another org sees none of these tables
		tree = JSONArray.parseArray(ResourceTestData.orgUser("rsDgTreeOther", "rsDgOrgMid").getText(DG + "treeWithPublishTable"));
		assertNull(node(tree, "id", open));

		// Only this item carries hasExcepData "1", so excepTree keeps mid and its ancestor root
		// but leaves out the leaf.
		String item = user.post(ResourceTestData.ITEMS + "save", "{\"name\":\"rsExcep\",\"categoryId\":\"rsDgOrgMid\",\"itemType\":\"1\",\"hasExcepData\":\"1\"}").getString("data");
		tree = JSONArray.parseArray(user.getText(DG + "excepTree"));
		assertEquals("rsDgOrgMid", node(tree, "id", item).getString("pId"));
		assertNotNull(node(tree, "id", "rsDgOrgRoot"));
		assertNull(node(tree, "id", "rsDgOrgLeaf"));
	}
}
