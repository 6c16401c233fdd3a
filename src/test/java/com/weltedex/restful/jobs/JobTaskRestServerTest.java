/*
 * Checks job tasks: saving with duplicate-name refusal, name checks, paging, deletion, and the
 * guards for tasks bound to schedules. It also checks getTaskNameByType, which lists candidate
 * task codes from other workflow modules and leaves out ones a job already holds. Helper taskCodes
 * turns that list into a JSON array of codes, so that ids can be matched with contains.
 */
package com.weltedex.restful.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class JobTaskRestServerTest {

	/**
	 * Shared with the category and schedule tests, which create tasks through it.
	 */
	static final String TASKS = "jobs/jobTaskRestServer/";

	@Test
	void taskManagement() throws Exception {
		TestServer admin = TestServer.admin();
		String category = admin.post(JobCategoryRestServerTest.CATEGORIES + "save", "{\"name\":\"Task paging\"}").getString("data");
		String load = admin.post(TASKS + "save", "{\"name\":\"Load orders\",\"categoryId\":\"" + category + "\"}").getString("data");
		String clean = admin.post(TASKS + "save", "{\"name\":\"Clean orders\",\"categoryId\":\"" + category + "\"}").getString("data");
		// Saved in another category, so the category-filtered page below does not count it.
		admin.post(TASKS + "save", "{\"name\":\"Elsewhere\",\"categoryId\":\"other\"}");

		JSONObject duplicate = admin.post(TASKS + "save", "{\"name\":\"Load orders\"}");
		assertEquals("exists", duplicate.getString("message"));
		assertEquals("true", admin.post(TASKS + "checkName", "{\"name\":\"Clean orders\"}").getString("data"));
		assertEquals("false", admin.post(TASKS + "checkName", "{\"id\":\"" + clean + "\",\"name\":\"Clean orders\"}").getString("data"));

		// The unknown condition key does not affect the count. Both tasks in the category match,
		// so total is 2, and with startRowNum 1 the test expects clean to be the only row, with
		// load ahead of it at offset 0.
		JSONObject page = admin.post(TASKS + "getPage",
				"{\"startRowNum\":1,\"pageSize\":5,\"condition\":{\"categoryId\":\"" + category + "\",\"unknown\":\"x\"}}");
		assertEquals(2, page.getIntValue("total"));
		assertEquals(clean, page.getJSONArray("rows").getJSONObject(0).getString("id"));
		// An empty body gets startRowNum 0 back.
		assertEquals(0, admin.post(TASKS + "getPage", "").getIntValue("startRowNum"));

		assertEquals("true", admin.get(TASKS + "deleteByIds?ids=" + load + "," + clean).getString("data"));
		assertEquals("{}", admin.get(TASKS + "getById?id=" + load).getString("data"));
	}

	@Test
	void taskNamesFromTheWorkflowManagersLeaveOutScheduledOnes() throws Exception {
		TestServer admin = TestServer.admin();
		// Two DG tasks with the same name are both accepted; the job below holds only the second.
		String split = admin.post("dg/workflowTaskRestServer/save", "{\"name\":\"dg task\"}").getString("data");
		String scheduled = admin.post("dg/workflowTaskRestServer/save", "{\"name\":\"dg task\"}").getString("data");
		String flows = "dg/workflowManagerRestServer/";
		String enabledId = admin.post(flows + "save", "{\"workflowName\":\"dg enabled flow\"}").getString("data");
		String disabledId = admin.post(flows + "save", "{\"workflowName\":\"dg disabled flow\"}").getString("data");
		// Only the deployed flow is meant to be offered; the undeployed one is left out.
		admin.get(flows + "deploy?ids=" + enabledId);
		admin.get(flows + "unDeploy?ids=" + disabledId);
		String etl = admin.post("etl/workflowTaskRestServer/save", "{\"name\":\"etl task\"}").getString("data");
		// a job holds the second DG task, and the enabled flow's and the ETL task's ids, as tasks (1)
		admin.post(TASKS + "save", "{\"name\":\"Holds dg\",\"details\":[{\"subTaskId\":\"" + scheduled
				+ "\",\"sourceType\":1},{\"subTaskId\":\"" + enabledId + "\",\"sourceType\":1},{\"subTaskId\":\"" + etl
				+ "\",\"sourceType\":1}]}");

		// source 1 with sourceType 1 lists DG tasks, leaving out the one the job holds.
		String dgTasks = taskCodes(admin, 1, 1);
		assertTrue(dgTasks.contains(split) && !dgTasks.contains(scheduled), dgTasks);
		// sourceType 2 lists only the deployed DG flow, even though the job's details reference
		// its id.
		String dgFlows = taskCodes(admin, 1, 2);
		assertTrue(dgFlows.contains(enabledId) && !dgFlows.contains(disabledId), dgFlows);
		// source 2 lists the ETL task, which the job also references.
		assertTrue(taskCodes(admin, 2, 1).contains(etl));
		// An unknown source gives null data; the sourceType 0 call below gives an empty list.
		assertNull(admin.get(TASKS + "getTaskNameByType?source=3&sourceType=1").get("data"));
		assertEquals("[]", taskCodes(admin, 1, 0));
	}

	@Test
	void aTaskBoundToAScheduleIsNeitherOfferedNorDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String category = admin.post(JobCategoryRestServerTest.CATEGORIES + "save", "{\"name\":\"Bound tasks\"}").getString("data");
		String bound = admin.post(TASKS + "save", "{\"name\":\"Bound task\",\"categoryId\":\"" + category + "\"}").getString("data");
		String free = admin.post(TASKS + "save", "{\"name\":\"Unbound task\",\"categoryId\":\"" + category + "\"}").getString("data");
		// The schedule's taskId binds this task, which hides it from the category list and blocks
		// its deletion.
		admin.post(JobScheduleRestServerTest.SCHEDULES + "save", "{\"name\":\"Binds a task\",\"taskId\":\"" + bound
				+ "\",\"taskCategory\":\"" + category + "\",\"freqType\":\"1\",\"freq\":\"5\"}");

		// The category list offers only the unbound task.
		JSONArray offered = JSON.parseArray(admin.get(TASKS + "getTaskNameByCategoryId?id=" + category).getString("data"));
		assertEquals(1, offered.size());
		assertEquals(free, offered.getJSONObject(0).getString("id"));
		// Passing the bound task's own id as taskId puts it back in the list alongside the free
		// one.
		String editing = admin.get(TASKS + "getTaskNameByCategoryId?id=" + category + "&taskId=" + bound).getString("data");
		assertTrue(editing.contains(bound) && editing.contains(free), editing);

		// The bound task is refused and keeps isUse "1", the free one is deleted, and the message
		// counts one success and one failure.
		JSONObject answer = admin.get(TASKS + "deleteByIds?ids=" + free + "," + bound);
		assertEquals("false", answer.getString("data"));
		assertEquals("成功删除1条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("1", admin.get(TASKS + "getById?id=" + bound).getJSONObject("data").getString("isUse"));
		assertEquals("{}", admin.get(TASKS + "getById?id=" + free).getString("data"));
	}

	@Test
	void anUnknownIdLeavesTheOtherTasksDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String first = admin.post(TASKS + "save", "{\"name\":\"Deleted first\"}").getString("data");
		String last = admin.post(TASKS + "save", "{\"name\":\"Deleted last\"}").getString("data");

		// The unknown id in the middle does not stop the later id from being deleted; the message
		// counts two deletions and one failure.
		JSONObject answer = admin.get(TASKS + "deleteByIds?ids=" + first + ",unknown," + last);
		assertEquals("成功删除2条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("{}", admin.get(TASKS + "getById?id=" + last).getString("data"));
	}

	/**
	 * Builds a JSON array string of each entry's taskCode, so that an empty list yields "[]".
	 */
	private static String taskCodes(TestServer admin, int source, int sourceType) throws Exception {
		JSONArray names = JSON.parseArray(admin.get(TASKS + "getTaskNameByType?source=" + source + "&sourceType=" + sourceType).getString("data"));
		JSONArray codes = new JSONArray();
		for (int i = 0; i < names.size(); i++) {
			codes.add(names.getJSONObject(i).getString("taskCode"));
		}
		return codes.toJSONString();
	}
}
