/*
 * Drives the resource REST endpoints of a running server as admin and checks the data, message or
 * status field of each JSON answer. Rules are saved with detail lists and then updated. Execution
 * logs of different statuses are deleted and then used by the error-data checks. A CSV template is
 * uploaded as a hand-built multipart request and downloaded again, and a select built by
 * TableSqlUtil is run on the MySQL database named by TestServer's constants.
 */
package com.weltedex.restful.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.restful.resource.vo.SqlVO;
import com.weltedex.restful.resource.vo.TableSqlUtil;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Inspection rules with their details, execution logs, error data, file templates, the SQL of selected columns. */
class RsRuleLogFileTest {

	@Test
	void rulesKeepTheirDetails() throws Exception {
		TestServer admin = TestServer.admin();
		String clear = "resource/rsDiClearRuleRestServer/";
		// Each empty object in detailList becomes one detail row of the rule, so two rows are
		// counted next; save answers the new rule id in data.
		String rule = admin.post(clear + "save", "{\"sourceId\":\"rsClearSource\",\"detailList\":[{},{}]}").getString("data");
		String details = "resource/rsDiClearDetailRestServer/getByWhere";
		assertEquals(2, JSON.parseArray(admin.post(details, "{\"ruleId\":\"" + rule + "\"}").getString("data")).size());
		// Update replaces the whole detail list rather than adding to it, so one entry in means
		// the count drops from 2 to 1; clear rules answer the string true or false.
		assertEquals("true", admin.post(clear + "update", "{\"id\":\"" + rule + "\",\"detailList\":[{}]}").getString("data"));
		assertEquals(1, JSON.parseArray(admin.post(details, "{\"ruleId\":\"" + rule + "\"}").getString("data")).size());
		assertEquals("rsClearSource", admin.get(clear + "getById?id=" + rule).getJSONObject("data").getString("sourceId"));
		assertEquals("false", admin.post(clear + "update", "{\"id\":\"unknown\",\"detailList\":[]}").getString("data"));

		String compare = "resource/rsDiCompareRuleRestServer/";
		String first = admin.post(compare + "save", "{\"sourceId\":\"rsCompareSource\",\"detailList\":[{},{}]}").getString("data");
		admin.post(compare + "save", "{\"sourceId\":\"rsCompareSource\",\"detailList\":[{}]}");
		// Both compare rules share rsCompareSource, and getRelationShip answers one entry per
		// detail across them: 2 + 1 = 3, and after the first rule's list is emptied, 0 + 1 = 1.
		assertEquals(3, JSONArray.parseArray(admin.getText(compare + "getRelationShip/rsCompareSource")).size());
		// Unlike a clear rule, a successful compare update answers the rule id.
		assertEquals(first, admin.post(compare + "update", "{\"id\":\"" + first + "\",\"detailList\":[]}").getString("data"));
		assertEquals(1, JSONArray.parseArray(admin.getText(compare + "getRelationShip/rsCompareSource")).size());
		assertEquals("false", admin.post(compare + "update", "{\"id\":\"unknown\"}").getString("status"));
	}

	@Test
	void executionLogsAndErrorData() throws Exception {
		TestServer admin = TestServer.admin();
		String logs = "resource/rsExecutionLogRestServer/";
		String done = admin.post(logs + "save", "{\"status\":\"2\",\"batchNum\":\"rsRun1\"}").getString("data");
		String running = admin.post(logs + "save", "{\"status\":\"1\",\"batchNum\":\"rsRun2\"}").getString("data");
		admin.post(logs + "save", "{\"status\":\"0\",\"batchNum\":\"rsRun3\"}");
		// Only one of the status-2 and status-1 logs is deleted; getById below shows the status-2
		// log went, so the status-1 log of rsRun2 remains for checkEdit.
		JSONObject answer = admin.get(logs + "deleteByIds?ids=" + done + "," + running);
		assertEquals("成功删除1条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("{}", admin.get(logs + "getById?id=" + done).getString("data"));

		String errors = "resource/rsErrorDataRestServer/";
		// Editing is refused for the run whose log has status 1, and allowed for the run with
		// status 0 and for a run with no log at all.
		assertEquals("false", admin.get(errors + "checkEdit?workflowRunId=rsRun2").getString("data"));
		assertEquals("true", admin.get(errors + "checkEdit?workflowRunId=rsRun3").getString("data"));
		assertEquals("true", admin.get(errors + "checkEdit?workflowRunId=rsRunNone").getString("data"));
		// without a run id every log is looked at, and some may not be edited
		assertEquals("false", admin.get(errors + "checkEdit").getString("data"));

		// batchCreating answers the new record's id; a second call for the same run is turned away
		// with the message exists.
		String id = admin.post(errors + "batchCreating", "{\"workflowRunId\":\"rsRun3\"}").getString("data");
		assertEquals("rsRun3", admin.get(errors + "getById?id=" + id).getJSONObject("data").getString("workflowRunId"));
		assertEquals("exists", admin.post(errors + "batchCreating", "{\"workflowRunId\":\"rsRun3\"}").getString("message"));
	}

	@Test
	void templatesAreUploadedAndDownloaded() throws Exception {
		System.setProperty("resource.template.dir", "target/resource-templates");
		TestServer admin = TestServer.admin();
		String boundary = "rsBoundary";
		// Single-part body built by hand: the part is named file, lines end in CRLF, and the
		// closing boundary ends with two dashes; it is sent as UTF-8 bytes so the non-ASCII file
		// name keeps its characters.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"模板.csv\"\r\n"
				+ "Content-Type: text/csv\r\n\r\na,b\n1,2\n\r\n--" + boundary + "--\r\n";
		String dirs = "resource/rsDgFileDirRestServer/";
		HttpResponse<String> upload = admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + dirs + "uploadTemplate"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.getBytes(StandardCharsets.UTF_8))));
		String stored = JSON.parseObject(upload.body()).getString("data");
		// The stored path is the original name with a prefix and an underscore in front.
		assertTrue(stored.endsWith("_模板.csv"));
		admin.post(dirs + "save", "{\"itemId\":\"rsTemplated\",\"categoryId\":\"rsFileOrg\",\"fileName\":\"模板.csv\",\"filePath\":\"" + stored + "\"}");

		HttpResponse<String> download = admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + dirs + "downloadTemplate/rsTemplated")).GET());
		assertEquals("a,b\n1,2\n", download.body());
		// The file name comes back as percent-encoded UTF-8: each of its two characters takes
		// three bytes, hence six escapes before .csv.
		assertEquals("attachment;filename=%E6%A8%A1%E6%9D%BF.csv", download.headers().firstValue("Content-Disposition").orElse(""));
		assertEquals(500, admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + dirs + "downloadTemplate/rsNone")).GET()).statusCode());

		// The child catalogue is saved before its parent, and filetree still links them, giving
		// parentId as pId, orgId as id and orgName as name.
		admin.post("resource/rsDgCatalogRestServer/save", "{\"orgId\":\"rsFileOrg\",\"orgName\":\"Files\",\"parentId\":\"rsFileRoot\"}");
		admin.post("resource/rsDgCatalogRestServer/save", "{\"orgId\":\"rsFileRoot\",\"orgName\":\"File root\"}");
		JSONArray tree = JSONArray.parseArray(admin.getText("resource/rsDgCatalogRestServer/filetree"));
		assertEquals("rsFileRoot", ResourceTestData.node(tree, "id", "rsFileOrg").getString("pId"));
		assertEquals("File root", ResourceTestData.node(tree, "id", "rsFileRoot").getString("name"));
		// getConfig is written to answer nothing
		assertEquals(204, admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + "resource/rsDgItemTargetRestServer/getConfig?itemId=x")).GET()).statusCode());
	}

	@Test
	void selectedColumnsOfSeveralTablesMakeOneValidQuery() throws Exception {
		ResourceTestData.source();
		// Each ItemTableColumn pairs the key used in the selection string, such as c.name, with
		// the column name written into the query under the table's alias.
		List<SqlVO> tables = List.of(
				new SqlVO("t0", "rs_test_customers", List.of(new ItemTableColumn("c.id", "id"), new ItemTableColumn("c.name", "name"))),
				new SqlVO("t1", "rs_test_orders", List.of(new ItemTableColumn("o.amount", "amount"), new ItemTableColumn("o.id", "id"))));
		String sql = TableSqlUtil.getSqls(tables, "c.name,o.amount");
		// The spacing is asserted exactly: two spaces after select and after the comma in from,
		// and every table appears in from even with no column selected.
		assertEquals("select  t0.name, t1.amount from rs_test_customers t0,  rs_test_orders t1", sql);
		// the last selected column may come from an earlier table
		assertEquals("select  t0.name from rs_test_customers t0,  rs_test_orders t1", TableSqlUtil.getSqls(tables, "c.name"));
		// The from clause has no join condition, so the 10 rows counted are the cross product of
		// the two tables' rows.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + TestServer.DB_HOST + ":" + TestServer.DB_PORT + "/"
				+ TestServer.DB_NAME, TestServer.DB_USER, TestServer.DB_PASSWORD); ResultSet rs = c.createStatement().executeQuery(sql)) {
			int rows = 0;
			while (rs.next()) {
				rows++;
			}
			assertEquals(10, rows);
		}
	}
}
