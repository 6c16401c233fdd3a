/*
 * Exercises service publishing through the REST endpoints. A helper registers rs_test_customers as
 * an item, builds its select and saves a service with one input and one output column. The first
 * test places that service in a catalogue, authorises it for an app, reaches it with a token
 * through search and counts the calls in the monthly statistics. The second test checks how tokens
 * are bound to a client and a service. The last test runs as users of two orgs and covers service
 * applications and favourites.
 */
package com.weltedex.restful.resource;

import static com.weltedex.restful.resource.ResourceTestData.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/** Service publishing: apps, catalogues, services over a registered table, authorisations and tokens, search, statistics. */
class RsServiceTest {

	/**
	 * Path prefix shared by every endpoint called here.
	 */
	private static final String R = "resource/";

	/** A service over rs_test_customers, with name as input and id as output column; its id. */
	private static String service(TestServer admin, String catalog) throws Exception {
		String table = ResourceTestData.tableId(admin, "rs_test_customers");
		String item = admin.post(R + "rsDcItemRestServer/save", "{\"name\":\"rsSvcItem\",\"sourceId\":\"" + table
				+ "\",\"tableName\":\"rs_test_customers\",\"dbType\":\"00000000\"}").getString("data");
		// When the item was already saved, for example by an earlier call of this helper, save
		// answers exists in data, so the existing item is fetched by its source id.
		if ("exists".equals(item)) {
			item = JSON.parseArray(admin.post(R + "rsDcItemRestServer/getByWhere", "{\"sourceId\":\"" + table + "\"}").getString("data")).getJSONObject(0).getString("id");
		}
		// With dataType 1 the type is read from the item whose id is passed as tableId, so it is
		// the dbType saved just above.
		assertEquals("00000000", admin.get(R + "rsServiceInfoRestServer/getDBType?dataType=1&tableId=" + item).getString("data"));
		// Columns are named as table id, dot, column name; the single table gets the alias t0.
		String sql = admin.post(R + "rsServiceInfoRestServer/getTableSql", "{\"ids\":\"" + table + "\",\"dataType\":\"1\",\"itemId\":\"" + item
				+ "\",\"viewColumnId\":\"" + table + ".id," + table + ".name\"}").getString("data");
		assertEquals("select  t0.id, t0.name from rs_test_customers t0", sql);
		String service = admin.post(R + "rsServiceInfoRestServer/save", "{\"name\":\"rsSvc\",\"catalogId\":\"" + catalog + "\",\"status\":\"1\",\"datasourceId\":\""
				+ ResourceTestData.source() + "\",\"serviceSql\":\"" + sql + "\"}").getString("data");
		// Search filters on the type-1 column and answers only the type-2 one: name bob gives
		// [{"id":2}] further down.
		admin.post(R + "rsServiceColumnsRestServer/save", "{\"serviceId\":\"" + service + "\",\"name\":\"name\",\"type\":\"1\"}");
		admin.post(R + "rsServiceColumnsRestServer/save", "{\"serviceId\":\"" + service + "\",\"name\":\"id\",\"type\":\"2\"}");
		return service;
	}

	@Test
	void publishAServiceAndSearchIt() throws Exception {
		TestServer admin = TestServer.admin();
		String root = admin.post(R + "rsServiceCatalogRestServer/save", "{\"name\":\"rsSvcRoot\"}").getString("data");
		String catalog = admin.post(R + "rsServiceCatalogRestServer/save", "{\"name\":\"rsSvcCat\",\"parentId\":\"" + root + "\"}").getString("data");
		String service = service(admin, catalog);
		// A second service in the same catalogue with no authorisation; it shows up only in the
		// unfiltered catalogue listing and is the one deleteByIds removes.
		String other = admin.post(R + "rsServiceInfoRestServer/save", "{\"name\":\"rsSvcOther\",\"catalogId\":\"" + catalog + "\"}").getString("data");
		admin.post(R + "rsServiceInterfaceRestServer/save", "{\"serviceId\":\"" + service + "\",\"tableId\":\"x\"}");
		assertEquals(1, admin.get(R + "rsServiceInterfaceRestServer/getServiceInterface?sId=" + service).getJSONArray("data").size());
		assertEquals(2, admin.get(R + "rsServiceColumnsRestServer/getServiceColumns?id=" + service).getJSONArray("data").size());
		// Tree nodes carry their parent in pId: the catalogue sits under the root, and
		// getTreeByAllService puts each service under its catalogue.
		assertEquals(root, node(admin.get(R + "rsServiceCatalogRestServer/tree").getJSONArray("data"), "id", catalog).getString("pId"));
		assertEquals(catalog, node(admin.get(R + "rsServiceCatalogRestServer/getTreeByAllService").getJSONArray("data"), "id", service).getString("pId"));

		String client = admin.get(R + "rsAppInfoRestServer/getClientId").getString("data");
		// Saving with the id from getClientId keeps that id, which then serves as the client id;
		// the flag-0 draft is not returned when queryAppList filters on flag 1.
		assertEquals(client, admin.post(R + "rsAppInfoRestServer/save", "{\"id\":\"" + client + "\",\"name\":\"rsSvcApp\",\"flag\":\"1\"}").getString("data"));
		admin.post(R + "rsAppInfoRestServer/save", "{\"name\":\"rsSvcAppDraft\",\"flag\":\"0\"}");
		assertNotNull(node(admin.get(R + "rsAppInfoRestServer/tree").getJSONArray("data"), "id", client));
		JSONArray apps = admin.post(R + "rsAppInfoRestServer/queryAppList", "{\"param\":{\"flag\":\"1\",\"name\":\"rsSvcApp\"},\"paging\":{}}").getJSONArray("data");
		assertEquals(1, apps.size());
		assertEquals(client, apps.getJSONObject(0).getString("id"));

		String auth = "{\"clientId\":\"" + client + "\",\"serviceId\":\"" + service + "\"}";
		// checkService answers true only while the pair has no authorisation: after creating, a
		// second creating answers exists and checkService fails in status.
		assertEquals("true", admin.post(R + "rsServiceAuthInfoRestServer/checkService", auth).getString("data"));
		assertEquals("true", admin.post(R + "rsServiceAuthInfoRestServer/creating", auth).getString("data"));
		assertEquals("exists", admin.post(R + "rsServiceAuthInfoRestServer/creating", auth).getString("message"));
		assertEquals("false", admin.post(R + "rsServiceAuthInfoRestServer/checkService", auth).getString("status"));
		// With a client id only the services that client is authorised for are listed (1); without
		// one, both services of the catalogue are (2).
		JSONArray visible = admin.get(R + "rsServiceInfoRestServer/getServiceByCatalog?clientId=" + client + "&catalogId=" + catalog).getJSONArray("data");
		assertEquals(1, visible.size());
		assertEquals(service, visible.getJSONObject(0).getString("id"));
		assertEquals(2, admin.get(R + "rsServiceInfoRestServer/getServiceByCatalog?catalogId=" + catalog).getJSONArray("data").size());

		String token = admin.post(R + "rsServiceAuthInfoRestServer/getAccessToken", "{\"clientId\":\"" + client + "\",\"sId\":\"" + service + "\"}").getString("data");
		assertEquals("true", admin.get(R + "rsServiceAuthInfoRestServer/checkAccessToken?token=" + token + "&sId=" + service).getString("status"));
		// Search takes the client in the path and the token, service and input in the body;
		// leaving out the input name gives 2 rows instead of 1.
		JSONObject found = admin.post(R + "rsServiceSearchRestServer/search/" + client,
				"{\"token\":\"" + token + "\",\"sId\":\"" + service + "\",\"name\":\"bob\"}");
		assertEquals("[{\"id\":2}]", found.getString("data"));
		assertEquals(2, JSON.parseArray(admin.post(R + "rsServiceSearchRestServer/search/" + client, "{\"token\":\"" + token + "\",\"sId\":\"" + service + "\"}").getString("data")).size());

		// Both searches above are counted, so total is 2; months is indexed from 0, so in March
		// the count sits at index 3 - 1 = 2, and with year 2000 nothing is counted.
		JSONObject stats = admin.post(R + "rsServiceLogsRestServer/getStatisticsByMonth", "{\"conditionFlag\":\"1\",\"param\":{\"id\":\"" + service + "\"}}").getJSONObject("data");
		assertEquals(2, stats.getIntValue("total"));
		assertEquals(2, stats.getJSONArray("months").getIntValue(LocalDate.now().getMonthValue() - 1));
		assertEquals(0, admin.post(R + "rsServiceLogsRestServer/getStatisticsByMonth", "{\"conditionFlag\":\"1\",\"year\":2000,\"param\":{\"id\":\"" + service + "\"}}")
				.getJSONObject("data").getIntValue("total"));

		// After status 0 the same token that passed before gets the disabled message from search.
		assertEquals("true", admin.post(R + "rsServiceInfoRestServer/updateStatus", "{\"id\":\"" + service + "\",\"status\":\"0\"}").getString("data"));
		assertEquals("服务已经禁用", admin.post(R + "rsServiceSearchRestServer/search/" + client, "{\"token\":\"" + token + "\",\"sId\":\"" + service + "\"}").getString("message"));
		assertEquals("rsSvc", admin.get(R + "rsServiceInfoRestServer/getById?id=" + service).getJSONObject("data").getString("name"));

		// services and apps with authorisations are kept
		assertEquals("false", admin.get(R + "rsServiceInfoRestServer/deleteByIds?ids=" + service + "," + other).getString("data"));
		// deleteByIds answers false because one id was kept, yet the unauthorised service was
		// removed.
		assertEquals("{}", admin.get(R + "rsServiceInfoRestServer/getById?id=" + other).getString("data"));
		assertEquals("false", admin.get(R + "rsAppInfoRestServer/deleteByIds?ids=" + client).getString("data"));
		assertEquals(client, admin.get(R + "rsAppInfoRestServer/getById?id=" + client).getJSONObject("data").getString("id"));
	}

	@Test
	void tokensAreIssuedAndAcceptedOnlyForAuthorisedServices() throws Exception {
		TestServer admin = TestServer.admin();
		// Authorisation is created for rsTokClient on the first service only; the client is never
		// saved as an app.
		String service = admin.post(R + "rsServiceInfoRestServer/save", "{\"name\":\"rsTokSvc\",\"status\":\"1\"}").getString("data");
		String other = admin.post(R + "rsServiceInfoRestServer/save", "{\"name\":\"rsTokOther\",\"status\":\"1\"}").getString("data");
		admin.post(R + "rsServiceAuthInfoRestServer/creating", "{\"clientId\":\"rsTokClient\",\"serviceId\":\"" + service + "\"}");

		// No token is issued for a service the client is not authorised for, nor when sId is
		// missing.
		assertEquals("获取token失败！", admin.post(R + "rsServiceAuthInfoRestServer/getAccessToken", "{\"clientId\":\"rsTokClient\",\"sId\":\"" + other + "\"}").getString("message"));
		assertEquals("获取token失败！", admin.post(R + "rsServiceAuthInfoRestServer/getAccessToken", "{\"clientId\":\"rsTokClient\"}").getString("message"));
		// Two tokens are requested in a row; only the later one passes checkAccessToken, and it
		// passes only for the service it was issued for.
		String old = admin.post(R + "rsServiceAuthInfoRestServer/getAccessToken", "{\"clientId\":\"rsTokClient\",\"sId\":\"" + service + "\"}").getString("data");
		String token = admin.post(R + "rsServiceAuthInfoRestServer/getAccessToken", "{\"clientId\":\"rsTokClient\",\"sId\":\"" + service + "\"}").getString("data");
		String check = R + "rsServiceAuthInfoRestServer/checkAccessToken?token=";
		assertEquals("true", admin.get(check + token + "&sId=" + service).getString("data"));
		assertEquals("false", admin.get(check + old + "&sId=" + service).getString("status"));
		assertEquals("false", admin.get(check + token + "&sId=" + other).getString("status"));
		// Search refuses a token used for another service and a request with no token at all.
		assertEquals("token验证失败", admin.post(R + "rsServiceSearchRestServer/search/rsTokClient", "{\"token\":\"" + token + "\",\"sId\":\"" + other + "\"}").getString("message"));
		assertEquals("token验证失败", admin.post(R + "rsServiceSearchRestServer/search/rsTokClient", "{\"sId\":\"" + service + "\"}").getString("message"));
	}

	@Test
	void serviceApplicationsAndFavourites() throws Exception {
		TestServer user = ResourceTestData.orgUser("rsSvcFavUser", "rsSvcFavOrg");
		String catalog = user.post(R + "rsServiceCatalogRestServer/save", "{\"name\":\"rsSvcFavCat\"}").getString("data");
		String applied = user.post(R + "rsServiceInfoRestServer/save", "{\"name\":\"rsSvcApplied\",\"catalogId\":\"" + catalog + "\"}").getString("data");
		String free = user.post(R + "rsServiceInfoRestServer/save", "{\"name\":\"rsSvcFree\",\"catalogId\":\"" + catalog + "\"}").getString("data");
		// The applicant is the org id; checkService allows the first application and reports it as
		// already applied once it is saved.
		String app = "{\"serviceId\":\"" + applied + "\",\"applicant\":\"rsSvcFavOrg\"}";
		assertEquals("true", user.post(R + "rsServiceAppRestServer/checkService", app).getString("data"));
		user.post(R + "rsServiceAppRestServer/save", app);
		assertEquals("服务已经申请！", user.post(R + "rsServiceAppRestServer/checkService", app).getString("message"));

		// The user id is looked up through the admin client because the tree endpoint takes it as
		// a parameter.
		String userId = JSON.parseArray(TestServer.admin().post("base/userRestServer/getByWhere", "{\"loginName\":\"rsSvcFavUser\"}").getString("data")).getJSONObject(0).getString("id");
		// Only the applied service shows up in this tree; free, never applied for, is absent.
		JSONArray tree = user.get(R + "rsServiceCatalogRestServer/getTreeByServiceApplication?userId=" + userId).getJSONArray("data");
		assertNotNull(node(tree, "id", applied));
		assertNull(node(tree, "id", free));

		String favourites = R + "rsUserFavoriteServiceRestServer/";
		// Favourites keep the service id under tableId; checkCollectService refuses a service
		// already collected and allows one never collected.
		String first = user.post(favourites + "save", "{\"tableId\":\"" + applied + "\"}").getString("data");
		String second = user.post(favourites + "save", "{\"tableId\":\"" + free + "\"}").getString("data");
		assertEquals("服务已经收藏！", user.post(favourites + "checkCollectService", "{\"tableId\":\"" + free + "\"}").getString("message"));
		assertEquals("true", user.post(favourites + "checkCollectService", "{\"tableId\":\"rsSvcNeverCollected\"}").getString("data"));
		// the applied service stays a favourite
		assertEquals("false", user.get(favourites + "deleteByIds?ids=" + first + "," + second).getString("data"));
		// Although deleteByIds answered false, the favourite of free was removed, so it can be
		// collected again.
		assertEquals("true", user.post(favourites + "checkCollectService", "{\"tableId\":\"" + free + "\"}").getString("data"));
		assertEquals(applied, user.get(favourites + "getById?id=" + first).getJSONObject("data").getString("tableId"));
		// another org's user cannot delete it
		TestServer other = ResourceTestData.orgUser("rsSvcFavOther", "rsSvcFavOtherOrg");
		// A new favourite of free by the first user; the other org's client gets false and the
		// record is still there.
		String third = user.post(favourites + "save", "{\"tableId\":\"" + free + "\"}").getString("data");
		assertEquals("false", other.get(favourites + "deleteByIds?ids=" + third).getString("data"));
		assertEquals(free, user.get(favourites + "getById?id=" + third).getJSONObject("data").getString("tableId"));
	}
}
