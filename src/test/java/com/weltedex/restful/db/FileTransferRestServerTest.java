/*
 * Tests file upload and download, backups with their scheduled tasks and logs, imports, exports
 * and the file dashboard, each against a temporary directory. Backups, imports and exports are
 * built on a storage from FileSystemRestServerTest.storage, with files supplying sub/c.csv.
 * Starting a task, running an import or running an export copies that file on disk, which the
 * tests read back with its log entry. A backup can be deleted only after no task binds it, so
 * tasks are stopped and deleted first.
 */
package com.weltedex.restful.db;

import static com.weltedex.TestServer.q;
import static com.weltedex.restful.db.FileSystemRestServerTest.files;
import static com.weltedex.restful.db.FileSystemRestServerTest.storage;
import static com.weltedex.TestServer.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Upload and download, file backups and their tasks, imports, exports, their logs and the file dashboard. */
class FileTransferRestServerTest {

	/**
	 * Prefixes for backups and for their tasks; the log, import and export paths are written out
	 * where used.
	 */
	private static final String BACKUPS = "db/fileBackupRestServer/";
	private static final String TASKS = "db/fileBackupTaskRestServer/";

	@TempDir
	Path dir;

	@Test
	void uploadAndDownload() throws Exception {
		TestServer admin = TestServer.admin();
		// A hand-written multipart body: boundary b0, one part named file with filename n.txt and
		// content "notes 1", and a closing --b0-- line; the CRLF line ends are required by the
		// multipart format.
		String body = "--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"n.txt\"\r\nContent-Type: text/plain\r\n\r\nnotes 1\r\n--b0--\r\n";
		// The upload answers the stored name as plain text, and that name then fetches the content
		// back.
		String name = admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + "db/fileupload")).header("Content-Type", "multipart/form-data; boundary=b0")
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))).body();
		assertEquals("notes 1", admin.getText("db/fileupload?file=" + name));
		// A name that climbs out with ../ is answered with HTTP 500.
		assertEquals(500, admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + "db/fileupload?file=" + q("../" + name))).GET()).statusCode());
	}

	@Test
	void backupsAndTasks() throws Exception {
		TestServer admin = TestServer.admin();
		// The storage covers dir/fs, and the backup copies its sub directory into dir/copy.
		String storage = storage(admin, files(Files.createDirectories(dir.resolve("fs"))), unique("bk"));
		String name = unique("backup");
		String backup = admin.post(BACKUPS + "creating", "{\"name\":\"" + name + "\",\"storageId\":\"" + storage + "\",\"sourcePath\":\"sub\",\"targetPath\":\""
				+ dir.resolve("copy") + "\"}").getString("data");
		// With an empty id, checkName answers "true" for a name already in use; with the backup's
		// own id it answers "false".
		assertEquals("true", admin.get(BACKUPS + "checkName?id=&name=" + name).getString("data"));
		assertEquals("false", admin.get(BACKUPS + "checkName?id=" + backup + "&name=" + name).getString("data"));

		// freqType 3 with freq 08:30:00 becomes the daily cron "0 30 8 * * ?": seconds 0, minute
		// 30, hour 8.
		String daily = "{\"name\":\"" + unique("t") + "\",\"backupId\":\"" + backup + "\",\"freqType\":\"3\",\"freq\":\"08:30:00\"}";
		assertEquals("true", admin.post(TASKS + "creating", daily).getString("status"));
		// freqType 4 takes weekdays in freqCheck and a time in freqDate; 1 and 3 map to MON and
		// WED, giving "0 0 8 ? * MON,WED" and the stored freq "1,3|08:00:00".
		assertEquals("true", admin.post(TASKS + "creating", "{\"name\":\"" + unique("t") + "\",\"backupId\":\"" + backup
				+ "\",\"freqType\":\"4\",\"freqCheck\":[\"1\",\"3\"],\"freqDate\":\"08:00:00\"}").getString("status"));
		// An unrecognised freqType is refused.
		assertEquals("false", admin.post(TASKS + "creating", "{\"backupId\":\"" + backup + "\",\"freqType\":\"x\",\"freq\":\"1\"}").getString("status"));
		JSONArray tasks = admin.post(TASKS + "byCondition", "{\"backupId\":\"" + backup + "\"}").getJSONArray("data");
		assertEquals(2, tasks.size());
		// byCondition returns the daily task first and the weekly task second.
		JSONObject weekly = tasks.getJSONObject(1);
		assertEquals("0 30 8 * * ?", tasks.getJSONObject(0).getString("cron"));
		assertEquals("1,3|08:00:00", weekly.getString("freq"));
		assertEquals("0 0 8 ? * MON,WED", weekly.getString("cron"));
		String task = weekly.getString("id");

		// Asked for the weekly task, findNoneBindTask leaves out the backup because the daily task
		// also binds it.
		assertFalse(admin.get(BACKUPS + "findNoneBindTask?id=" + task).getString("data").contains(backup), "the daily task binds it");
		// A backup that tasks still bind cannot be deleted.
		assertEquals("false", admin.get(BACKUPS + "deleting?ids=" + backup).getString("status"));

		// Starting a task runs the backup at once: sub/c.csv is copied into dir/copy, the task's
		// status becomes "1" and a log entry counts one file.
		assertEquals("true", admin.get(TASKS + "start?ids=" + task).getString("data"));
		assertEquals("k\n", Files.readString(dir.resolve("copy/c.csv")));
		JSONObject again = admin.get(TASKS + "start?ids=" + task);
		assertEquals("false", again.getString("status"));
		assertEquals("任务已启动，请勿重复操作!", again.getString("message"));
		// A started task cannot be deleted until it is stopped.
		assertEquals("false", admin.get(TASKS + "deleting?ids=" + task).getString("status"));
		assertEquals("1", admin.get(TASKS + task).getJSONObject("data").getString("status"));
		JSONArray logs = admin.post("db/fileBackupLogRestServer/byCondition", "{\"taskId\":\"" + task + "\"}").getJSONArray("data");
		assertEquals("backed up 1 files", logs.getJSONObject(0).getString("message"));

		assertEquals("true", admin.get(TASKS + "stop?ids=" + task).getString("data"));
		// Stopping an already stopped task fails.
		assertEquals("false", admin.get(TASKS + "stop?ids=" + task).getString("status"));
		// freqType 5 takes months in freqCheck and "day time" in freqDate: months 1 and 3, day 15
		// and 06:00:00 give "0 0 6 15 1,3 ?".
		assertEquals("true", admin.post(TASKS + "updating", "{\"id\":\"" + task + "\",\"freqType\":\"5\",\"freqCheck\":[\"1月\",\"3月\"],\"freqDate\":\"15 06:00:00\"}").getString("status"));
		assertEquals("0 0 6 15 1,3 ?", admin.get(TASKS + task).getJSONObject("data").getString("cron"));
		// freqType 1 with freq 15 gives a cron that fires every fifteen minutes.
		assertEquals("true", admin.post(TASKS + "updating", "{\"id\":\"" + task + "\",\"freqType\":\"1\",\"freq\":\"15\"}").getString("status"), "no week or day selection");
		assertEquals("0 0/15 * * * ?", admin.get(TASKS + task).getJSONObject("data").getString("cron"));
		assertEquals("true", admin.get(TASKS + "deleting?ids=" + tasks.getJSONObject(0).getString("id")).getString("data"));
		// With the daily task gone, the weekly task sees its own backup as available, while a
		// query with no task id still leaves it out because the weekly task binds it.
		assertTrue(admin.get(BACKUPS + "findNoneBindTask?id=" + task).getString("data").contains(backup));
		assertFalse(admin.get(BACKUPS + "findNoneBindTask?id=").getString("data").contains(backup));
		assertEquals("true", admin.get(TASKS + "deleting?ids=" + task).getString("data"));
		assertEquals("true", admin.get(BACKUPS + "deleting?ids=" + backup).getString("data"));

		assertEquals("true", admin.get("db/fileBackupLogRestServer/deleteAll").getString("data"));
		// A second deleteAll, with the logs already cleared, reports a failure status.
		assertEquals("false", admin.get("db/fileBackupLogRestServer/deleteAll").getString("status"));
	}

	@Test
	void importsAndExports() throws Exception {
		TestServer admin = TestServer.admin();
		// The storage directory starts empty, so the imported file is the only one that appears in
		// it.
		String storage = storage(admin, Files.createDirectories(dir.resolve("fs")), unique("io"));
		Path in = files(Files.createDirectories(dir.resolve("in")));
		String name = unique("import");
		// The import reads from in/sub and writes into the storage.
		String imp = admin.post("db/fileImportRestServer/creating", "{\"name\":\"" + name + "\",\"path\":\"" + in.resolve("sub") + "\",\"storageId\":\"" + storage + "\"}").getString("data");
		assertEquals("exists", admin.post("db/fileImportRestServer/creating", "{\"name\":\"" + name + "\"}").getString("message"));
		assertEquals("true", admin.get("db/fileImportRestServer/checkName?id=&name=" + name).getString("data"));
		// checkdirLast accepts in/sub, which holds no directory, and refuses in, which holds sub.
		assertEquals("true", admin.get("db/fileImportRestServer/checkdirLast?path=" + q(in.resolve("sub").toString())).getString("data"));
		assertEquals("false", admin.get("db/fileImportRestServer/checkdirLast?path=" + q(in.toString())).getString("status"));

		// The import lands sub/c.csv in the storage root as fs/c.csv; threadNum 2 is passed
		// through.
		assertEquals("true", admin.post("db/fileImportRestServer/importData", "{\"id\":\"" + imp + "\",\"type\":\"导入\",\"threadNum\":2}").getString("data"));
		assertEquals("k\n", Files.readString(dir.resolve("fs/c.csv")));
		JSONArray importLogs = admin.post("db/fileImportLogRestServer/byCondition", "{\"importId\":\"" + imp + "\"}").getJSONArray("data");
		assertEquals("imported 1 files", importLogs.getJSONObject(0).getString("message"));
		// An unknown import id fails, with the id named in the message.
		JSONObject failed = admin.post("db/fileImportRestServer/importData", "{\"id\":\"none\",\"type\":\"导入\",\"threadNum\":1}");
		assertEquals("false", failed.getString("status"));
		assertEquals("no file import none", failed.getString("message"));

		// An import saved with status "1" makes a delete that includes it fail, and the message is
		// the server's text for an import still running; imp alone then deletes.
		String running = admin.post("db/fileImportRestServer/creating", "{\"name\":\"" + unique("import") + "\",\"status\":\"1\"}").getString("data");
		assertEquals("数据正在导入中,删除数据失败", admin.get("db/fileImportRestServer/deleting?ids=" + imp + "," + running).getString("message"));
		assertEquals("true", admin.get("db/fileImportRestServer/deleting?ids=" + imp).getString("data"));

		String export = admin.post("db/fileExportRestServer/creating", "{\"name\":\"" + unique("export") + "\",\"storageId\":\"" + storage + "\",\"path\":\"\",\"exportPath\":\""
				+ dir.resolve("out") + "\"}").getString("data");
		// The export's own id with another name gives "false".
		assertEquals("false", admin.get("db/fileExportRestServer/checkName?id=" + export + "&name=x").getString("data"));
		// Exporting path "" of the storage copies fs/c.csv to out/c.csv.
		assertEquals("true", admin.post("db/fileExportRestServer/exportDataById/", "{\"id\":\"" + export + "\",\"type\":\"导出\",\"threadNum\":1}").getString("data"));
		assertEquals("k\n", Files.readString(dir.resolve("out/c.csv")));
		assertEquals(1, admin.post("db/fileExportLogRestServer/byCondition", "{\"exportId\":\"" + export + "\"}").getJSONArray("data").size());
		assertEquals("true", admin.get("db/fileExportRestServer/deleting?ids=" + export).getString("data"));
	}

	@Test
	void fileDashboard() throws Exception {
		TestServer admin = TestServer.admin();
		String name = unique("panel");
		storage(admin, files(dir), name);
		// show lists each storage name among childrenNames; the storage saved above must be one of
		// them.
		JSONObject show = admin.get("db/panelFileRestServer/show");
		assertTrue(show.getJSONArray("childrenNames").contains(name), show.toString());
		assertEquals("文件系统使用量统计", show.getString("totalDataName"));
		JSONObject line = admin.get("db/panelFileRestServer/getLineData");
		// The line data holds twelve dates, and each storage has a total series with one value per
		// date, so index 11 is the last.
		assertEquals(12, line.getJSONArray("_dates_").size());
		assertTrue(line.getJSONObject(name).getJSONArray("total").getLongValue(11) >= 0);
		// Both of these panel endpoints answer HTTP 500 in this setup.
		assertEquals(500, admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + "db/panelFileRestServer/getGfsVolData")).GET()).statusCode());
		assertEquals(500, admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + "db/panelFileRestServer/countCloudFile")).GET()).statusCode());
	}
}
