/*
 * Integration tests for DG table registration, cluster groups and nodes, workflows, workflow tasks
 * and run logs on the running test server. They reuse the helpers in DgSourceRestServerTest to
 * create tables with direct SQL, to make unique names and to register the test database as a
 * source. Each test saves records, feeds the returned ids into start, stop, deploy, sync and
 * delete calls, and checks the exact status, data or message. Several checks confirm that a record
 * another entity references (through an item, a workflow parameter, a cluster group id or a job
 * detail) is kept, while the other ids in the same request are still handled.
 */
package com.weltedex.restful.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class DgTableWorkflowRestServerTest {

	/**
	 * Endpoint path prefixes for tables and workflows.
	 */
	static final String TABLES = "dg/tableRestServer/";
	static final String WORKFLOWS = "dg/workflowManagerRestServer/";

	@Test
	void tablesTheirColumnsAndTheSqlCheck() throws Exception {
		// Both tables are dropped and recreated so that their columns are known: the orders table
		// has two and the lines table has one.
		DgSourceRestServerTest.sql(TestServer.DB_NAME, "drop table if exists dg_test_orders", "drop table if exists dg_test_lines",
				"create table dg_test_orders (id int, customer varchar(40))", "create table dg_test_lines (id int)");
		TestServer admin = TestServer.admin();
		String source = DgSourceRestServerTest.dbSource(admin, DgSourceRestServerTest.unique("Tables"), TestServer.DB_NAME);
		// The second table comes with its own column list. "data" holds the new table ids,
		// comma-separated, in request order.
		String[] ids = admin.post(TABLES + "saveBatchTables", "{\"dbSourceId\":\"" + source + "\",\"tables\":[{\"tableName\":\"dg_test_orders\"},"
				+ "{\"tableName\":\"dg_test_lines\",\"columns\":[{\"field\":\"given\"}]}]}").getString("data").split(",");
		assertEquals(2, ids.length);
		// A table that is missing from the source database fails the batch save.
		assertEquals("false", admin.post(TABLES + "saveBatchTables", "{\"dbSourceId\":\"" + source + "\",\"tables\":[{\"tableName\":\"dg_test_none\"}]}").getString("status"));
		assertEquals("保存失败！", admin.post(TABLES + "saveBatchTables", "").getString("message"));
		assertEquals(2, JSON.parseArray(admin.get(TABLES + "getSelect?dbSourceId=" + source).getString("data")).size());
		String columns = "dg/tableColumnRestServer/getByWhere";
		// For dg_test_orders, where no column list was given, the two columns (id and customer)
		// are read from the database.
		assertEquals(2, JSON.parseArray(admin.post(columns, "{\"tableId\":\"" + ids[0] + "\"}").getString("data")).size());

		// After a column is added to the real table, sync replaces the stored columns with those
		// in the database. The supplied "given" column is dropped and the result is exactly id and
		// note.
		DgSourceRestServerTest.sql(TestServer.DB_NAME, "alter table dg_test_lines add note varchar(10)");
		assertEquals("true", admin.get(TABLES + "sync?id=" + ids[1]).getString("data"));
		JSONArray synced = JSON.parseArray(admin.post(columns, "{\"tableId\":\"" + ids[1] + "\"}").getString("data"));
		assertEquals("[\"id\",\"note\"]", JSON.toJSONString(synced.stream().map(c -> ((JSONObject) c).getString("field")).toArray()));
		DgSourceRestServerTest.sql(TestServer.DB_NAME, "drop table dg_test_lines");
		// Once the real table has been dropped, sync fails.
		assertEquals("同步失败!", admin.get(TABLES + "sync?id=" + ids[1]).getString("message"));

		String check = "dg/dgSqlCheckRestServer/checkSql";
		// checkSql accepts a condition on an existing column and rejects one on an unknown column.
		assertEquals("true", admin.post(check, "{\"dataSourceId\":\"" + source + "\",\"tableName\":\"dg_test_orders\",\"updateCondition\":\"id = 1\"}").getString("status"));
		assertEquals("false", admin.post(check, "{\"dataSourceId\":\"" + source + "\",\"tableName\":\"dg_test_orders\",\"updateCondition\":\"nothing = 1\"}").getString("status"));

		// A table an item or a workflow uses is kept; the free one goes, with its columns.
		String more = admin.post(TABLES + "saveBatchTables", "{\"dbSourceId\":\"" + source + "\",\"tables\":[{\"tableName\":\"dg_test_orders\"}]}").getString("data");
		// The item references the first table through targetTableId, and the workflow references
		// the second through its workflowParam text.
		admin.post("dg/itemRestServer/save", "{\"name\":\"Uses " + ids[0] + "\",\"targetTableId\":\"" + ids[0] + "\"}");
		admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Reads " + ids[1] + "\",\"workflowParam\":\"<t>" + ids[1] + "</t>\"}");
		JSONObject answer = admin.get(TABLES + "deleteByIds?ids=" + ids[0] + "," + ids[1] + "," + more);
		// Both kept tables are listed, each with the entity that uses it. The exact spacing
		// differs between the item reason and the workflow reason.
		assertEquals("删除数据：1条,  失败原因：表名称：dg_test_orders已经被指标项名称为：Uses " + ids[0] + "使用,\n 表名称：dg_test_lines已经被流程名称为：Reads "
				+ ids[1] + " 使用,\n", answer.getString("message"));
		// The deleted table's columns are removed with it, so none remain for its id.
		assertEquals(0, JSON.parseArray(admin.post(columns, "{\"tableId\":\"" + more + "\"}").getString("data")).size());
	}

	@Test
	void clusterGroupsAndNodes() throws Exception {
		TestServer admin = TestServer.admin();
		String name = DgSourceRestServerTest.unique("Group");
		String group = admin.post("dg/clusterGroupRestServer/save", "{\"name\":\"" + name + "\"}").getString("data");
		String used = admin.post("dg/clusterGroupRestServer/save", "{\"name\":\"" + DgSourceRestServerTest.unique("Used") + "\"}").getString("data");
		assertEquals("true", admin.post("dg/clusterGroupRestServer/checkName", "{\"name\":\"" + name + "\"}").getString("data"));
		String nodes = "dg/clusterNodeRestServer/";
		String a = admin.post(nodes + "save", "{\"ip\":\"10.1.0.1\",\"groupId\":\"" + group + "\"}").getString("data");
		String b = admin.post(nodes + "save", "{\"ip\":\"10.1.0.2\",\"groupId\":\"" + group + "\"}").getString("data");
		assertEquals("true", admin.post(nodes + "checkName", "{\"ip\":\"10.1.0.2\",\"groupId\":\"" + group + "\"}").getString("data"));
		assertEquals("false", admin.post(nodes + "checkName", "{\"ip\":\"10.1.0.2\",\"groupId\":\"" + used + "\"}").getString("data"));

		// Starting both nodes and then stopping b leaves a with status "1" and b with status "0",
		// as getDetail shows below.
		assertEquals("任务启动成功!", admin.get(nodes + "start?ids=" + a + "," + b).getString("message"));
		assertEquals("任务停止成功!", admin.get(nodes + "stop?ids=" + b).getString("message"));
		// An unknown id makes start fail.
		assertEquals("任务启动失败", admin.get(nodes + "start?ids=nope").getString("message"));
		assertEquals("1", admin.get(nodes + "getDetail?id=" + a).getJSONObject("data").getString("status"));
		assertEquals("0", admin.get(nodes + "getDetail?id=" + b).getJSONObject("data").getString("status"));

		// A group that still has nodes cannot be deleted.
		assertEquals("删除数据失败，请先删除该分类下的节点", admin.get("dg/clusterGroupRestServer/deleteByIds?ids=" + group).getString("message"));
		// The second group has no nodes, but a workflow now refers to it through clusterGroupId,
		// which blocks its delete with a different message.
		admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Runs on " + used + "\",\"clusterGroupId\":\"" + used + "\"}");
		assertEquals("删除数据失败，请先删除引用该节点的流程", admin.get("dg/clusterGroupRestServer/deleteByIds?ids=" + used).getString("message"));
	}

	@Test
	void workflowsTasksAndRunLogs() throws Exception {
		TestServer admin = TestServer.admin();
		String cats = "dg/workflowCategoryRestServer/";
		String daily = admin.post(cats + "save", "{\"name\":\"" + DgSourceRestServerTest.unique("Daily") + "\"}").getString("data");
		String spare = admin.post(cats + "save", "{\"name\":\"" + DgSourceRestServerTest.unique("Spare") + "\"}").getString("data");
		String other = admin.post(cats + "save", "{\"name\":\"" + DgSourceRestServerTest.unique("Other") + "\"}").getString("data");
		// Both workflows go in the same category so that checkName can be checked per category.
		String load = admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Load\",\"workflowCategoryId\":\"" + daily + "\"}").getString("data");
		String copy = admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Copy\",\"workflowCategoryId\":\"" + daily + "\"}").getString("data");
		// Workflow names are checked per category: "Copy" is taken in the daily category and free
		// in the spare one.
		assertEquals("true", admin.post(WORKFLOWS + "checkName", "{\"workflowName\":\"Copy\",\"workflowCategoryId\":\"" + daily + "\"}").getString("data"));
		assertEquals("false", admin.post(WORKFLOWS + "checkName", "{\"workflowName\":\"Copy\",\"workflowCategoryId\":\"" + spare + "\"}").getString("data"));

		// Both workflows are deployed and then copy is undeployed, so startWf below fails for copy
		// and succeeds for load.
		assertEquals("部署流程成功!", admin.get(WORKFLOWS + "deploy?ids=" + load + "," + copy).getString("message"));
		assertEquals("取消部署流程成功!", admin.get(WORKFLOWS + "unDeploy?ids=" + copy).getString("message"));
		assertEquals("部署流程失败", admin.get(WORKFLOWS + "deploy?ids=nope").getString("message"));
		assertEquals("启动流程成功!", admin.get(WORKFLOWS + "startWorkFlow?id=" + load).getString("message"));
		// An empty id makes startWorkFlow fail.
		assertEquals("启动流程失败", admin.get(WORKFLOWS + "startWorkFlow?id=").getString("message"));
		assertEquals("启动失败！", admin.get("dg/workflow/startWf?id=" + copy).getString("message"));
		assertEquals("启动成功！", admin.get("dg/workflow/startWf?id=" + load).getString("message"));
		// Load was started twice above, once through startWorkFlow and once through startWf, and
		// the query by workflowId expects two run logs.
		JSONArray runs = JSON.parseArray(admin.post("dg/workflowRunLogRestServer/getByWhere", "{\"workflowId\":\"" + load + "\"}").getString("data"));
		assertEquals(2, runs.size());
		assertTrue(admin.get(WORKFLOWS + "getWfPluginNodeList").getString("data").contains("dbinsert"));
		assertTrue(admin.get("dg/workflow/getWfPluginNodeList").getString("data").contains("indexdb"));

		JSONArray tree = JSON.parseArray(admin.get("dg/workflowRunLogRestServer/getCategoryTree").getString("data"));
		// In the category tree a workflow's pId is its category id.
		assertTrue(tree.contains(JSON.parseObject("{\"id\":\"" + load + "\",\"name\":\"Load\",\"pId\":\"" + daily + "\"}")), tree.toJSONString());
		// A category that holds workflows cannot be deleted; the empty spare category can.
		assertEquals("删除数据失败，请先删除对应流程！", admin.get(cats + "deleteByIds?ids=" + daily).getString("message"));
		assertEquals("true", admin.get(cats + "deleteByIds?ids=" + spare).getString("data"));
		// A batch that keeps a category, or a workflow a job runs, fails; the free one in it is deleted.
		assertEquals("删除数据失败，请先删除对应流程！", admin.get(cats + "deleteByIds?ids=" + daily + "," + other).getString("message"));
		assertNull(admin.get(cats + "getById?id=" + other).getJSONObject("data").getString("name"));
		String loose = admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Loose\"}").getString("data");
		// The job task's detail references the load workflow through subTaskId.
		admin.post("jobs/jobTaskRestServer/save", "{\"name\":\"" + DgSourceRestServerTest.unique("Runs load") + "\",\"details\":[{\"subTaskId\":\"" + load + "\",\"sourceType\":1}]}");
		// The referenced workflow is kept and the failure message is returned, while the loose
		// workflow in the same batch is deleted.
		assertEquals("删除数据失败.请先删除引用任务！", admin.get(WORKFLOWS + "deleteByIds?ids=" + load + "," + loose).getString("message"));
		assertNull(admin.get(WORKFLOWS + "getById?id=" + loose).getJSONObject("data").getString("workflowName"));
		// An empty id list gives the generic delete-failure message.
		assertEquals("删除数据失败!", admin.get(WORKFLOWS + "deleteByIds?ids=").getString("message"));

		String runLog = runs.getJSONObject(0).getString("id");
		admin.post("dg/workflowRunLogDetailRestServer/save", "{\"runLogId\":\"" + runLog + "\"}");
		admin.post("dg/pluginRunLogRestServer/save", "{\"runLogId\":\"" + runLog + "\"}");
		// getPage takes the filter under "condition" and reports the number of matches in "total".
		assertEquals(1, admin.post("dg/workflowRunLogDetailRestServer/getPage", "{\"startRowNum\":0,\"pageSize\":10,\"condition\":{\"runLogId\":\"" + runLog + "\"}}").getIntValue("total"));
		assertEquals(1, JSON.parseArray(admin.post("dg/pluginRunLogRestServer/getByWhere", "{\"runLogId\":\"" + runLog + "\"}").getString("data")).size());

		// saveWorkflow is sent without a workflowCategoryId. getWorkflow then shows the category
		// as null, so the stored record follows the body rather than keeping its old category.
		assertEquals("true", admin.post("dg/workflow/saveWorkflow", "{\"id\":\"" + copy + "\",\"workflowName\":\"Copy\",\"workflowParam\":\"<wf/>\"}").getString("data"));
		JSONObject saved = JSON.parseObject(admin.get("dg/workflow/getWorkflow?id=" + copy).getString("data"));
		assertEquals("<wf/>", saved.getString("workflowParam"));
		assertEquals(null, saved.getString("workflowCategoryId"));

		String tasks = "dg/workflowTaskRestServer/";
		String name = DgSourceRestServerTest.unique("Nightly");
		String t1 = admin.post(tasks + "save", "{\"name\":\"" + name + "\"}").getString("data");
		String t2 = admin.post(tasks + "save", "{\"name\":\"" + DgSourceRestServerTest.unique("Hourly") + "\"}").getString("data");
		assertEquals("true", admin.post(tasks + "checkName", "{\"name\":\"" + name + "\"}").getString("data"));
		// Both tasks are started and t2 is stopped again, leaving its status "0". An unknown id
		// makes stop fail.
		assertEquals("任务启动成功!", admin.get(tasks + "start?ids=" + t1 + "," + t2).getString("message"));
		assertEquals("任务停止成功!", admin.get(tasks + "stop?ids=" + t2).getString("message"));
		assertEquals("任务停止失败", admin.get(tasks + "stop?ids=nope").getString("message"));
		assertEquals("0", admin.get(tasks + "getById?id=" + t2).getJSONObject("data").getString("status"));
	}
}
