/*
 * Checks job category management through the REST API: create, tree listing, name checks, rename
 * and delete. It also checks that a category holding a job task survives deletion; that task is
 * made through JobTaskRestServerTest.TASKS.
 */
package com.weltedex.restful.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class JobCategoryRestServerTest {

	/**
	 * Shared with the job task tests, which create their tasks in categories saved here.
	 */
	static final String CATEGORIES = "jobs/jobCategoryRestServer/";

	@Test
	void categoryManagement() throws Exception {
		TestServer admin = TestServer.admin();
		String nightly = admin.post(CATEGORIES + "save", "{\"name\":\"Nightly\"}").getString("data");
		String hourly = admin.post(CATEGORIES + "save", "{\"name\":\"Hourly\"}").getString("data");

		// The tree for orgId 1 includes both new categories, which the test checks by looking for
		// their ids in the raw data.
		String tree = admin.get(CATEGORIES + "getTreeData?orgId=1").getString("data");
		assertTrue(tree.contains(nightly) && tree.contains(hourly), tree);
		// "true" means another record holds the name; passing the record's own id gives "false".
		assertEquals("true", admin.post(CATEGORIES + "checkName", "{\"name\":\"Hourly\"}").getString("data"));
		assertEquals("false", admin.post(CATEGORIES + "checkName", "{\"id\":\"" + hourly + "\",\"name\":\"Hourly\"}").getString("data"));

		assertEquals("true", admin.post(CATEGORIES + "update", "{\"id\":\"" + nightly + "\",\"name\":\"Nightly runs\"}").getString("data"));
		assertEquals("Nightly runs", admin.get(CATEGORIES + "getById?id=" + nightly).getJSONObject("data").getString("name"));
		assertEquals("true", admin.get(CATEGORIES + "deleteByIds?ids=" + nightly + "," + hourly).getString("data"));
		// A deleted category's lookup returns an empty JSON object.
		assertEquals("{}", admin.get(CATEGORIES + "getById?id=" + hourly).getString("data"));
	}

	@Test
	void aCategoryThatHoldsTasksIsNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String held = admin.post(CATEGORIES + "save", "{\"name\":\"Held category\"}").getString("data");
		String free = admin.post(CATEGORIES + "save", "{\"name\":\"Free category\"}").getString("data");
		// The task's categoryId ties it to held, and that is what the deletes below treat as
		// holding the category.
		admin.post(JobTaskRestServerTest.TASKS + "save", "{\"name\":\"Held category task\",\"categoryId\":\"" + held + "\"}");

		// A batch that includes held answers "true" and removes free.
		assertEquals("true", admin.get(CATEGORIES + "deleteByIds?ids=" + held + "," + free).getString("data"));
		assertEquals("{}", admin.get(CATEGORIES + "getById?id=" + free).getString("data"));
		// Deleting held on its own answers "false" with the message shown, and held is still
		// readable afterwards.
		JSONObject answer = admin.get(CATEGORIES + "deleteByIds?ids=" + held);
		assertEquals("false", answer.getString("data"));
		assertEquals("删除数据", answer.getString("message"));
		assertEquals("Held category", admin.get(CATEGORIES + "getById?id=" + held).getJSONObject("data").getString("name"));
	}
}
