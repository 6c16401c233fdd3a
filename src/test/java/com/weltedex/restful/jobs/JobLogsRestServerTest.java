/*
 * Checks plain CRUD on the schedule-task relation endpoint and on the job log and job log detail
 * endpoints. It relies on save returning the new id, and on getPage reporting "total" for the
 * condition given.
 */
package com.weltedex.restful.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class JobLogsRestServerTest {

	@Test
	void scheduleTaskRelations() throws Exception {
		TestServer admin = TestServer.admin();
		String path = JobScheduleRestServerTest.RELATIONS;
		// Plain strings, rather than ids of saved records, are accepted as scheduleId and taskId
		// here.
		String first = admin.post(path + "save", "{\"scheduleId\":\"relation schedule\",\"taskId\":\"t1\"}").getString("data");
		admin.post(path + "save", "{\"scheduleId\":\"relation schedule\",\"taskId\":\"t2\"}");
		assertEquals("true", admin.post(path + "update", "{\"id\":\"" + first + "\",\"taskId\":\"t3\"}").getString("data"));

		// With pageSize 1 the page holds one row, but total still counts both relations, and the
		// test expects the updated relation as that row.
		JSONObject page = admin.post(path + "getPage", "{\"pageSize\":1,\"condition\":{\"scheduleId\":\"relation schedule\"}}");
		assertEquals(2, page.getIntValue("total"));
		assertEquals("t3", page.getJSONArray("rows").getJSONObject(0).getString("taskId"));
		assertEquals("true", admin.get(path + "deleteById?id=" + first).getString("data"));
		// A body with only a condition and no paging fields still counts the matches.
		assertEquals(1, admin.post(path + "getPage", "{\"condition\":{\"scheduleId\":\"relation schedule\"}}").getIntValue("total"));
	}

	@Test
	void jobLogsAndTheirDetails() throws Exception {
		TestServer admin = TestServer.admin();
		// The same sequence runs against both endpoints; the second save adds another row so that
		// the id condition has something to filter out.
		for (String path : new String[] { "jobs/jobLogsRestServer/", "jobs/jobLogsDetailRestServer/" }) {
			String id = admin.post(path + "save", "{}").getString("data");
			admin.post(path + "save", "{}");
			assertEquals(id, admin.get(path + "getById?id=" + id).getJSONObject("data").getString("id"));
			assertEquals(1, admin.post(path + "getPage", "{\"condition\":{\"id\":\"" + id + "\"}}").getIntValue("total"));
			assertEquals("true", admin.get(path + "deleteByIds?ids=" + id).getString("data"));
			assertEquals("{}", admin.get(path + "getById?id=" + id).getString("data"));
		}
	}
}
