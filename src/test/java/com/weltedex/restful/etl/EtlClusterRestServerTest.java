/*
 * Tests cluster groups and cluster nodes through their REST endpoints as admin. The first test
 * checks name checks, then starts, stops and reads nodes. The second test shows that a group is
 * kept on delete while a node or a workflow refers to it.
 */
package com.weltedex.restful.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class EtlClusterRestServerTest {

	/**
	 * Base paths of the cluster group and cluster node endpoints; operation names are appended.
	 */
	static final String GROUPS = "etl/clusterGroupRestServer/";
	static final String NODES = "etl/clusterNodeRestServer/";

	@Test
	void clusterGroupsAndNodes() throws Exception {
		TestServer admin = TestServer.admin();
		String east = admin.post(GROUPS + "save", "{\"name\":\"East cluster\"}").getString("data");
		String west = admin.post(GROUPS + "save", "{\"name\":\"West cluster\"}").getString("data");
		// checkName answers "true" when another record already uses the name. It answers "false"
		// when the only match is the record whose id is sent.
		assertEquals("true", admin.post(GROUPS + "checkName", "{\"name\":\"West cluster\"}").getString("data"));
		assertEquals("false", admin.post(GROUPS + "checkName", "{\"id\":\"" + east + "\",\"name\":\"East cluster\"}").getString("data"));

		String a = admin.post(NODES + "save", "{\"ip\":\"10.1.0.1\",\"groupId\":\"" + east + "\"}").getString("data");
		String b = admin.post(NODES + "save", "{\"ip\":\"10.1.0.2\",\"groupId\":\"" + east + "\"}").getString("data");
		// Node ips are checked per group: the same ip gives "true" in east, where it exists, and
		// "false" in west.
		assertEquals("true", admin.post(NODES + "checkName", "{\"ip\":\"10.1.0.2\",\"groupId\":\"" + east + "\"}").getString("data"));
		assertEquals("false", admin.post(NODES + "checkName", "{\"ip\":\"10.1.0.2\",\"groupId\":\"" + west + "\"}").getString("data"));

		// Starting sets a node's status to "1", and stopping sets it back to "0".
		assertEquals("任务启动成功!", admin.get(NODES + "start?ids=" + a + "," + b).getString("message"));
		assertEquals("1", admin.get(NODES + "getDetail?id=" + b).getJSONObject("data").getString("status"));
		assertEquals("任务停止成功!", admin.get(NODES + "stop?ids=" + b).getString("message"));
		JSONObject detail = admin.get(NODES + "getDetail?id=" + b).getJSONObject("data");
		assertEquals("10.1.0.2", detail.getString("ip"));
		assertEquals("0", detail.getString("status"));
		// A stop list that holds an unknown id fails with data "false". Node a, listed first,
		// keeps status "1" afterwards.
		JSONObject unknown = admin.get(NODES + "stop?ids=" + a + ",nope");
		assertEquals("false", unknown.getString("data"));
		assertEquals("任务停止失败", unknown.getString("message"));
		assertEquals("1", admin.get(NODES + "getById?id=" + a).getJSONObject("data").getString("status"));
	}

	@Test
	void aGroupWithNodesOrWorkflowsIsNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		// Three groups are set up: one holding a node, one named as clusterGroupId by a workflow,
		// and one with neither.
		String withNode = admin.post(GROUPS + "save", "{\"name\":\"Group with node\"}").getString("data");
		String withFlow = admin.post(GROUPS + "save", "{\"name\":\"Group with workflow\"}").getString("data");
		String empty = admin.post(GROUPS + "save", "{\"name\":\"Empty group\"}").getString("data");
		admin.post(NODES + "save", "{\"ip\":\"10.2.0.1\",\"groupId\":\"" + withNode + "\"}");
		admin.post("etl/workflowManagerRestServer/save", "{\"workflowName\":\"Runs on " + withFlow + "\",\"clusterGroupId\":\"" + withFlow + "\"}");

		// Each blocked delete reports its own reason: nodes in the group, or workflows that refer
		// to it.
		assertEquals("删除数据失败，请先删除该分类下的节点", admin.get(GROUPS + "deleteByIds?ids=" + withNode).getString("message"));
		assertEquals("删除数据失败，请先删除引用该节点的流程", admin.get(GROUPS + "deleteByIds?ids=" + withFlow).getString("message"));
		// The mixed batch still answers "true", yet only the empty group is removed. A missing id
		// reads back as "{}".
		assertEquals("true", admin.get(GROUPS + "deleteByIds?ids=" + withNode + "," + withFlow + "," + empty).getString("data"));
		assertEquals("{}", admin.get(GROUPS + "getById?id=" + empty).getString("data"));
		assertEquals("Group with node", admin.get(GROUPS + "getById?id=" + withNode).getJSONObject("data").getString("name"));
		assertEquals("Group with workflow", admin.get(GROUPS + "getById?id=" + withFlow).getJSONObject("data").getString("name"));
	}
}
