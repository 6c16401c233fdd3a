/*
 * Drives the application and favourite endpoints through logged-in clients, each a fresh user
 * placed in an org by ResourceTestData.orgUser. One application is taken from publication through
 * the column check, saving, a detail, refusal of a duplicate, paging, approval and deletion.
 * Favourites are saved, deleted and kept from deletion while applied for or owned by another org.
 * A first-level account's rights over its second-level accounts' applications are checked last.
 * Within each test the calls run in order, since every assertion reads state the earlier posts
 * left on the server.
 */
package com.weltedex.restful.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

/** Orgs applying for published data, and favourites of data. */
class RsApplicationTest {

	private static final String APPS = "resource/rsRpResourceAppRestServer/";
	private static final String FAVOURITES = "resource/rsUserFavoriteDataRestServer/";

	@Test
	void applyForPublishedColumns() throws Exception {
		TestServer admin = TestServer.admin();
		TestServer user = ResourceTestData.orgUser("rsAppUser", "rsAppOrg");
		// Publishes rsAppItem to the applicant's org and one other, with two columns of
		// publishType 1 and one of 0; the data-auth column list at 88 still returns all three.
		admin.post("resource/rsRpPublishDataRestServer/save", "{\"dcItemId\":\"rsAppItem\",\"orgIds\":\"rsAppOrg,rsAppOther\",\"columnList\":["
				+ "{\"columnId\":\"t.a\",\"publishType\":\"1\"},{\"columnId\":\"t.b\",\"publishType\":\"1\"},{\"columnId\":\"t.c\",\"publishType\":\"0\"}]}");
		String item = "{\"itemId\":\"rsAppItem\"}";
		assertEquals(3, JSON.parseArray(user.post("resource/rsRpDataAuthRestServer/columnList", item).getString("data")).size());
		assertEquals("true", user.post(APPS + "checkApplication", item).getString("data"));

		// The data of a successful save is the new application's id, used for the detail and both
		// delete attempts below.
		String app = user.post(APPS + "save", item).getString("data");
		user.post("resource/rsRpResourceAppDetailRestServer/save", "{\"appId\":\"" + app + "\",\"columnId\":\"t.a\"}");
		// Once t.a is attached as a detail, the application's column list holds only what is left
		// to apply for: 3 columns minus 1 gives 2.
		JSONArray left = JSON.parseArray(user.post(APPS + "columnList", item).getString("data"));
		assertEquals(2, left.size());
		assertNull(ResourceTestData.node(left, "columnId", "t.a"));
		// a pending application: no second one
		assertEquals("false", user.post(APPS + "checkApplication", item).getString("data"));
		// The duplicate is refused through the message, not through data.
		assertEquals("exists", user.post(APPS + "save", item).getString("message"));

		// Status "0" is the state a fresh save leaves, and only the applicant's org row is
		// counted.
		JSONObject page = user.post(APPS + "getPage", "{\"condition\":{\"itemId\":\"rsAppItem\"},\"pageSize\":10}");
		assertEquals(1, page.getIntValue("total"));
		assertEquals("rsAppOrg", page.getJSONArray("rows").getJSONObject(0).getString("appOrgId"));
		assertEquals("0", page.getJSONArray("rows").getJSONObject(0).getString("status"));
		// The admin's page has no row for this item, so the page is not simply every application
		// for admins.
		assertEquals(0, TestServer.admin().post(APPS + "getPage", "{\"condition\":{\"itemId\":\"rsAppItem\"}}").getIntValue("total"));

		// Deletion of the still pending application is refused; the same call succeeds at 111,
		// after approval.
		assertEquals("false", user.get(APPS + "deleteByIds?ids=" + app).getString("data"));
		// approved by a first-level account, to which the page shows every application
		TestServer approver = ResourceTestData.orgUser("rsAppApprover", "rsAppOther");
		// The approver lives in rsAppOther, the second org the item was published to.
		assertEquals("true", approver.post(APPS + "update", "{\"id\":\"" + app + "\",\"status\":\"1\"}").getString("data"));
		// After approval to status "1", checkApplication answers true again for the same item.
		assertEquals("true", user.post(APPS + "checkApplication", item).getString("data"));
		assertEquals("true", user.get(APPS + "deleteByIds?ids=" + app).getString("data"));
		// an item not published to the org has no columns to apply for
		assertEquals("false", user.post(APPS + "checkApplication", "{\"itemId\":\"rsAppNotPublished\"}").getString("data"));
	}

	@Test
	void favouritesOfData() throws Exception {
		TestServer user = ResourceTestData.orgUser("rsFavUser", "rsFavOrg");
		String first = user.post(FAVOURITES + "save", "{\"tableId\":\"rsFavItem1\"}").getString("data");
		String second = user.post(FAVOURITES + "save", "{\"tableId\":\"rsFavItem2\"}").getString("data");
		String third = user.post(FAVOURITES + "save", "{\"tableId\":\"rsFavItem3\"}").getString("data");
		// Saving a favourite the org already has gives this message instead of a new id.
		assertEquals("已添加收藏!", user.post(FAVOURITES + "save", "{\"tableId\":\"rsFavItem1\"}").getString("message"));

		// Both ids are removed in one call, so a lookup of rsFavItem2 by org and table finds
		// nothing.
		assertEquals("true", user.get(FAVOURITES + "deleteByIds?ids=" + first + "," + second).getString("data"));
		assertEquals("[]", user.post(FAVOURITES + "getByWhere", "{\"orgId\":\"rsFavOrg\",\"tableId\":\"rsFavItem2\"}").getString("data"));
		// an item the org has applied for stays a favourite
		user.post(APPS + "save", "{\"itemId\":\"rsFavItem3\"}");
		assertEquals("false", user.get(FAVOURITES + "deleteByIds?ids=" + third).getString("data"));
		assertEquals(1, JSON.parseArray(user.post(FAVOURITES + "getByWhere", "{\"tableId\":\"rsFavItem3\"}").getString("data")).size());
		// another org's user cannot cancel it
		String fourth = user.post(FAVOURITES + "save", "{\"tableId\":\"rsFavItem4\"}").getString("data");
		TestServer other = ResourceTestData.orgUser("rsFavOther", "rsFavOtherOrg");
		// A user of rsFavOtherOrg is refused, and getById at 134 proves the favourite was left
		// untouched.
		assertEquals("false", other.get(FAVOURITES + "deleteByIds?ids=" + fourth).getString("data"));
		assertEquals("rsFavItem4", user.get(FAVOURITES + "getById?id=" + fourth).getJSONObject("data").getString("tableId"));
	}

	@Test
	void secondLevelAccountsChangeOnlyTheirOwnApplications() throws Exception {
		TestServer tenant = ResourceTestData.orgUser("rsAppTenant", "rsAppTenantOrg");
		// Both applicants are created by the tenant, so they sit under the same first-level
		// account.
		TestServer applicant = secondLevelUser(tenant, "rsAppApplicant");
		TestServer other = secondLevelUser(tenant, "rsAppOtherApplicant");
		String app = applicant.post(APPS + "save", "{\"itemId\":\"rsAppOwnItem\"}").getString("data");

		// A second-level account that did not file the application is refused the update.
		assertEquals("false", other.post(APPS + "update", "{\"id\":\"" + app + "\",\"status\":\"1\"}").getString("data"));
		// The applicant's own update answers true, yet the row read back at 147 still has status
		// "0".
		assertEquals("true", applicant.post(APPS + "update", "{\"id\":\"" + app + "\",\"status\":\"1\",\"appUserId\":\"x\"}").getString("data"));
		JSONObject row = applicant.post(APPS + "getPage", "{\"condition\":{\"itemId\":\"rsAppOwnItem\"}}").getJSONArray("rows").getJSONObject(0);
		assertEquals("0", row.getString("status"));
		// Only the first-level account's update sets status "1", which getById then confirms.
		assertEquals("true", tenant.post(APPS + "update", "{\"id\":\"" + app + "\",\"status\":\"1\"}").getString("data"));
		assertEquals("1", applicant.get(APPS + "getById?id=" + app).getJSONObject("data").getString("status"));
	}

	/** A client logged in as a new user that this first-level account creates (a second-level account). */
	private static TestServer secondLevelUser(TestServer tenant, String login) throws Exception {
		// Unlike orgUser this body has no orgId and is posted by the tenant client, not by the
		// admin.
		tenant.post("base/userRestServer/save", "{\"loginName\":\"" + login + "\",\"userName\":\"" + login + "\",\"passWord\":\"pw\"}");
		return TestServer.login(login, "pw");
	}
}
