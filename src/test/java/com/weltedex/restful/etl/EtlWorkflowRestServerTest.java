/*
 * Drives the ETL workflow endpoints: categories, workflows, deployment and starting, run logs with
 * their detail and plugin logs, the workflow editor, and workflow tasks. Each test creates its own
 * records and passes the ids returned in "data" to later calls, so the calls within a test depend
 * on their order.
 */
package com.weltedex.restful.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class EtlWorkflowRestServerTest {

	static final String CATEGORIES = "etl/workflowCategoryRestServer/";
	static final String WORKFLOWS = "etl/workflowManagerRestServer/";
	static final String TASKS = "etl/workflowTaskRestServer/";

	@Test
	void workflowsTheirCategoriesAndRunLogs() throws Exception {
		TestServer admin = TestServer.admin();
		// Save returns the new record's id in "data".
		String daily = admin.post(CATEGORIES + "save", "{\"name\":\"Daily loads\"}").getString("data");
		String spare = admin.post(CATEGORIES + "save", "{\"name\":\"Spare loads\"}").getString("data");
		// checkName answers "true" when another record already holds the name; the call at 124,
		// which passes the workflow's own id, answers "false".
		assertEquals("true", admin.post(CATEGORIES + "checkName", "{\"name\":\"Spare loads\"}").getString("data"));
		String load = admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Load orders\",\"workflowCategoryId\":\"" + daily + "\"}").getString("data");
		String copy = admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Copy orders\",\"workflowCategoryId\":\"" + daily + "\"}").getString("data");
		assertEquals("true", admin.post(WORKFLOWS + "checkName", "{\"workflowName\":\"Copy orders\"}").getString("data"));
		assertEquals("false", admin.post(WORKFLOWS + "checkName", "{\"id\":\"" + load + "\",\"workflowName\":\"Load orders\"}").getString("data"));

		// Deploy takes comma-separated ids; undeploying copy right after leaves only load
		// deployed.
		assertEquals("部署流程成功!", admin.get(WORKFLOWS + "deploy?ids=" + load + "," + copy).getString("message"));
		assertEquals("取消部署流程成功!", admin.get(WORKFLOWS + "unDeploy?ids=" + copy).getString("message"));
		// An unknown id makes the whole deploy report failure.
		assertEquals("部署流程失败", admin.get(WORKFLOWS + "deploy?ids=nope").getString("message"));
		assertEquals("启动流程成功!", admin.get(WORKFLOWS + "startWorkFlow?id=" + load).getString("message"));
		// startWf refuses the undeployed copy and starts the deployed load.
		assertEquals("启动失败！", admin.get("etl/workflow/startWf?id=" + copy).getString("message"));
		assertEquals("启动成功！", admin.get("etl/workflow/startWf?id=" + load).getString("message"));
		// Load has two run logs, one from startWorkFlow at 129 and one from startWf at 131.
		assertEquals(2, JSON.parseArray(admin.post("etl/workflowRunLogRestServer/getByWhere", "{\"workflowId\":\"" + load + "\"}").getString("data")).size());
		assertTrue(admin.get(WORKFLOWS + "getWfPluginNodeList").getString("data").contains("dbinsert"));

		// The tree mixes both kinds of node: a workflow has its category id as pId, and a category
		// with no parent has pId "0".
		JSONArray tree = JSON.parseArray(admin.get("etl/workflowRunLogRestServer/getCategoryTree").getString("data"));
		assertTrue(tree.contains(JSON.parseObject("{\"id\":\"" + load + "\",\"name\":\"Load orders\",\"pId\":\"" + daily + "\"}")), tree.toJSONString());
		assertTrue(tree.contains(JSON.parseObject("{\"id\":\"" + spare + "\",\"name\":\"Spare loads\",\"pId\":\"0\"}")), tree.toJSONString());

		// A category that still holds a workflow is kept, and the message asks for its workflows
		// to be deleted first.
		JSONObject kept = admin.get(CATEGORIES + "deleteByIds?ids=" + daily);
		assertEquals("删除数据失败，请先删除对应流程！", kept.getString("message"));
		// A batch that keeps a category fails; the free one in it is deleted.
		assertEquals("删除数据失败，请先删除对应流程！", admin.get(CATEGORIES + "deleteByIds?ids=" + daily + "," + spare).getString("message"));
		// The deleted category's lookup still returns a data object, but with no name.
		assertNull(admin.get(CATEGORIES + "getById?id=" + spare).getJSONObject("data").getString("name"));
		assertEquals("Daily loads", admin.get(CATEGORIES + "getById?id=" + daily).getJSONObject("data").getString("name"));

		// The first run log of load is used as the parent for one detail row and one plugin run
		// log row.
		String runLogId = JSON.parseArray(admin.post("etl/workflowRunLogRestServer/getByWhere", "{\"workflowId\":\"" + load + "\"}")
				.getString("data")).getJSONObject(0).getString("id");
		admin.post("etl/workflowRunLogDetailRestServer/save", "{\"runLogId\":\"" + runLogId + "\"}");
		admin.post("etl/pluginRunLogRestServer/save", "{\"runLogId\":\"" + runLogId + "\"}");
		// getPage takes startRowNum, pageSize and a condition, and "total" counts every match.
		assertEquals(1, admin.post("etl/workflowRunLogDetailRestServer/getPage", "{\"startRowNum\":0,\"pageSize\":10,\"condition\":{\"runLogId\":\"" + runLogId + "\"}}").getIntValue("total"));
		assertEquals(1, JSON.parseArray(admin.post("etl/pluginRunLogRestServer/getByWhere", "{\"runLogId\":\"" + runLogId + "\"}").getString("data")).size());
	}

	@Test
	void theWorkflowEditorSavesAndReadsTheWorkflow() throws Exception {
		TestServer admin = TestServer.admin();
		String id = admin.post(WORKFLOWS + "save", "{\"workflowName\":\"Edited flow\"}").getString("data");
		// saveWorkflow updates an existing workflow by id, so a later getWorkflow returns the new
		// workflowParam.
		assertEquals("true", admin.post("etl/workflow/saveWorkflow", "{\"id\":\"" + id + "\",\"workflowName\":\"Edited flow\",\"workflowParam\":\"<wf/>\"}").getString("data"));
		JSONObject saved = JSON.parseObject(admin.get("etl/workflow/getWorkflow?id=" + id).getString("data"));
		assertEquals("<wf/>", saved.getString("workflowParam"));
		// An id with no record behind it makes saveWorkflow answer "false".
		assertEquals("false", admin.post("etl/workflow/saveWorkflow", "{\"id\":\"nope\",\"workflowName\":\"x\"}").getString("data"));
		// An empty id is answered with the failure message and no workflow.
		assertEquals("获取流程失败！", admin.get("etl/workflow/getWorkflow?id=").getString("message"));
		assertTrue(admin.get("etl/workflow/getWfPluginNodeList").getString("data").contains("indexdb"));
	}

	@Test
	void workflowTasksStartAndStop() throws Exception {
		TestServer admin = TestServer.admin();
		String first = admin.post(TASKS + "save", "{\"name\":\"Task one\"}").getString("data");
		String second = admin.post(TASKS + "save", "{\"name\":\"Task two\"}").getString("data");
		assertEquals("true", admin.post(TASKS + "checkName", "{\"name\":\"Task two\"}").getString("data"));
		// Start takes several ids; a started task reads status "1" and a stopped one reads "0".
		assertEquals("任务启动成功!", admin.get(TASKS + "start?ids=" + first + "," + second).getString("message"));
		assertEquals("任务停止成功!", admin.get(TASKS + "stop?ids=" + second).getString("message"));
		assertEquals("1", admin.get(TASKS + "getById?id=" + first).getJSONObject("data").getString("status"));
		assertEquals("0", admin.get(TASKS + "getById?id=" + second).getJSONObject("data").getString("status"));
		// A batch with an unknown id reports failure, and second stays at "0", so the known id in
		// that batch is not started.
		assertEquals("任务启动失败", admin.get(TASKS + "start?ids=" + second + ",nope").getString("message"));
		assertEquals("0", admin.get(TASKS + "getById?id=" + second).getJSONObject("data").getString("status"));
	}
}
