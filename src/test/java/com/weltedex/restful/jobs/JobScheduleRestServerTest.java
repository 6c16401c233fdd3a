/*
 * Checks job schedules: saving with a frequency, how each frequency kind becomes a cron string,
 * start and stop, paging by state, and deletion. A schedule can bind a job task, which marks that
 * task as in use. The cron helper reads the stored cron back by id after each save or update.
 */
package com.weltedex.restful.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import org.junit.jupiter.api.Test;

class JobScheduleRestServerTest {

	static final String SCHEDULES = "jobs/jobScheduleRestServer/";
	/**
	 * Relation endpoint, shared with JobLogsRestServerTest.
	 */
	static final String RELATIONS = "jobs/jobScheduleTaskRelationRestServer/";

	@Test
	void scheduleManagement() throws Exception {
		TestServer admin = TestServer.admin();
		// A task to bind to the first schedule, so the test can check its isUse flag afterwards.
		String task = admin.post(JobTaskRestServerTest.TASKS + "save", "{\"name\":\"Scheduled task\"}").getString("data");
		// freqType 3 with hh:mm:ss gives seconds, minutes, hours, so 08:30:15 becomes "15 30 8 * *
		// ?".
		String daily = admin.post(SCHEDULES + "save", "{\"name\":\"Daily load\",\"taskId\":\"" + task
				+ "\",\"freqType\":\"3\",\"freq\":\"08:30:15\"}").getString("data");
		String other = admin.post(SCHEDULES + "save", "{\"name\":\"Other load\",\"freqType\":\"1\",\"freq\":\"5\"}").getString("data");
		// A second schedule with an existing name is refused with the message "exists".
		assertEquals("exists", admin.post(SCHEDULES + "save", "{\"name\":\"Daily load\",\"freqType\":\"1\",\"freq\":\"5\"}").getString("message"));
		assertEquals("15 30 8 * * ?", cron(admin, daily));
		// freqType 0 takes a count of seconds, so 10 gives "0/10 * * * * ?".
		assertEquals("true", admin.post(SCHEDULES + "update", "{\"id\":\"" + daily + "\",\"freqType\":\"0\",\"freq\":\"10\"}").getString("data"));
		assertEquals("0/10 * * * * ?", cron(admin, daily));
		// Binding the task at save time set its isUse to "1".
		assertEquals("1", admin.get(JobTaskRestServerTest.TASKS + "getById?id=" + task).getJSONObject("data").getString("isUse"));

		assertEquals("true", admin.get(SCHEDULES + "start?ids=" + daily + "," + other).getString("data"));
		assertEquals("true", admin.get(SCHEDULES + "stop?ids=" + other).getString("data"));
		// The states "1" condition together with the name picks out only the running daily
		// schedule.
		JSONObject page = admin.post(SCHEDULES + "getPage", "{\"condition\":{\"name\":\"Daily load\",\"states\":\"1\"}}");
		assertEquals(1, page.getIntValue("total"));
		assertEquals(daily, page.getJSONArray("rows").getJSONObject(0).getString("id"));

		// In a mixed batch, other is started and unknown is not; the answer is "false", and the
		// message counts one started and one failed.
		JSONObject refused = admin.get(SCHEDULES + "start?ids=" + other + ",unknown");
		assertEquals("false", refused.getString("data"));
		assertEquals("成功启动1条任务，1条任务启动失败！", refused.getString("message"));
		assertEquals("{}", admin.get(SCHEDULES + "getById?id=unknown").getString("data"));
	}

	@Test
	void aCronIsBuiltForEachFrequencyKind() throws Exception {
		TestServer admin = TestServer.admin();
		// freqType 1 takes minutes, so 15 gives "0 0/15 * * * ?".
		String id = admin.post(SCHEDULES + "save", "{\"name\":\"Cron kinds\",\"freqType\":\"1\",\"freq\":\"15\"}").getString("data");
		assertEquals("0 0/15 * * * ?", cron(admin, id));
		// Each row holds freqType, freq and the expected cron. For type 4, weekday numbers 1,3,7
		// map to MON,WED,SUN at 21:05:00. For type 5, months 1 and 3, day 15, 08:00:30 give "30 0
		// 8 15 1,3 ?". The type 3 row gives only hours and minutes and expects "0 0 0 * * ?".
		String[][] kinds = { { "2", "6", "0 0 0/6 * * ?" }, { "3", "08:30", "0 0 0 * * ?" },
				{ "4", "1,3,7|21:05:00", "0 5 21 ? * MON,WED,SUN" }, { "5", "1月,3月|15 08:00:30", "30 0 8 15 1,3 ?" },
				{ "6", "whatever", "30 0 8 15 1,3 ?" } };
		for (String[] kind : kinds) {
			admin.post(SCHEDULES + "update", "{\"id\":\"" + id + "\",\"freqType\":\"" + kind[0] + "\",\"freq\":\"" + kind[1] + "\"}");
			assertEquals(kind[2], cron(admin, id), kind[0]);
		}
		// A non-numeric freqType makes the update fail with status "false" and a message starting
		// "更新数据失败！".
		JSONObject wrong = admin.post(SCHEDULES + "update", "{\"id\":\"" + id + "\",\"freqType\":\"daily\",\"freq\":\"1\"}");
		assertEquals("false", wrong.getString("status"));
		assertTrue(wrong.getString("message").startsWith("更新数据失败！"), wrong.getString("message"));
	}

	@Test
	void aRunningScheduleIsNotDeletedAndAStoppedOneTakesItsRelations() throws Exception {
		TestServer admin = TestServer.admin();
		String task = admin.post(JobTaskRestServerTest.TASKS + "save", "{\"name\":\"Released task\"}").getString("data");
		String running = admin.post(SCHEDULES + "save", "{\"name\":\"Running\",\"freqType\":\"2\",\"freq\":\"1\"}").getString("data");
		String stopped = admin.post(SCHEDULES + "save", "{\"name\":\"Stopped\",\"taskId\":\"" + task + "\",\"freqType\":\"2\",\"freq\":\"1\"}").getString("data");
		String relation = admin.post(RELATIONS + "save", "{\"scheduleId\":\"" + stopped + "\",\"taskId\":\"" + task + "\"}").getString("data");
		// Starting both and then stopping one leaves exactly one schedule running.
		admin.get(SCHEDULES + "start?ids=" + running + "," + stopped);
		admin.get(SCHEDULES + "stop?ids=" + stopped);

		// The running schedule is refused and the stopped one is deleted, which the message counts
		// as one success and one failure.
		JSONObject answer = admin.get(SCHEDULES + "deleteByIds?ids=" + running + "," + stopped);
		assertEquals("false", answer.getString("data"));
		assertEquals("成功删除1条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("1", admin.get(SCHEDULES + "getById?id=" + running).getJSONObject("data").getString("states"));
		assertEquals("{}", admin.get(SCHEDULES + "getById?id=" + stopped).getString("data"));
		// The stopped schedule's relation goes with it, and its task can then be deleted.
		assertEquals("{}", admin.get(RELATIONS + "getById?id=" + relation).getString("data"));
		assertEquals("true", admin.get(JobTaskRestServerTest.TASKS + "deleteByIds?ids=" + task).getString("data"));
	}

	/**
	 * Reads the cron field that the server stores on the schedule.
	 */
	private static String cron(TestServer admin, String id) throws Exception {
		return admin.get(SCHEDULES + "getById?id=" + id).getJSONObject("data").getString("cron");
	}
}
