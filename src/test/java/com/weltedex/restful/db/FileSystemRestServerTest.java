/*
 * Tests the file-system config, storage and storage-browser endpoints, plus a download, against a
 * temporary directory that files fills. A config of fileType 00000105 records the directory as
 * installPath. A storage refers to that config through fileSystemConfigId, and the storage id is
 * what the listing, paging and deletion calls take. files and storage are static so that
 * FileSourceRestServerTest and FileTransferRestServerTest can build the same fixtures.
 */
package com.weltedex.restful.db;

import static com.weltedex.TestServer.unique;
import static com.weltedex.TestServer.q;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File systems, storages and the storage browser, on directories of this machine. */
class FileSystemRestServerTest {

	/**
	 * Endpoint prefixes, joined with an action name or an id to form request paths.
	 */
	private static final String CONFIGS = "db/fileSystemConfigRestServer/";
	private static final String STORAGES = "db/fileSystemStorageRestServer/";
	private static final String BROWSER = "db/fileStorageBrowserRestServer/";

	@TempDir
	Path dir;

	/** A directory with a.csv, b.txt and sub/c.csv. */
	static Path files(Path dir) throws Exception {
		// Files.writeString writes UTF-8; later tests compare copies of c.csv with "k\n" exactly.
		Files.writeString(dir.resolve("a.csv"), "id,name\n1,x\n");
		Files.writeString(dir.resolve("b.txt"), "id\tprice\n");
		// sub must exist before c.csv is written, because writeString does not create parent
		// directories.
		Files.createDirectories(dir.resolve("sub"));
		Files.writeString(dir.resolve("sub/c.csv"), "k\n");
		// Returns the same directory so that a call can sit inside source or storage.
		return dir;
	}

	/** Saves a local file system over the directory and a storage in it; answers the storage id. */
	static String storage(TestServer admin, Path dir, String name) throws Exception {
		// Backslashes become forward slashes because a backslash inside a JSON string starts an
		// escape sequence. storageServer and indexServer are sent as empty objects.
		String config = admin.post(CONFIGS + "creating", "{\"name\":\"" + name + "\",\"fileType\":\"00000105\",\"storageServer\":{},\"indexServer\":{},\"installPath\":\""
				+ dir.toString().replace("\\", "/") + "\"}").getString("data");
		// The config id from the first answer ties the storage to the directory; the storage's own
		// id is returned.
		return admin.post(STORAGES + "creating", "{\"name\":\"" + name + "\",\"fileSystemConfigId\":\"" + config + "\"}").getString("data");
	}

	@Test
	void fileSystemConfigs() throws Exception {
		TestServer admin = TestServer.admin();
		String name = unique("fs");
		JSONObject saved = admin.post(CONFIGS + "creating", "{\"name\":\"" + name + "\",\"fileType\":\"00000105\",\"storageServer\":{},\"indexServer\":{},\"installPath\":\"" + files(dir) + "\"}");
		String id = saved.getString("data");
		assertEquals("true", saved.getString("status"));
		// A second config with the same name is refused with the message "exists".
		assertEquals("exists", admin.post(CONFIGS + "creating", "{\"name\":\"" + name + "\",\"fileType\":\"00000105\"}").getString("message"));
		// A config of type 00000101 is saved, but checkConn refuses it below as not served.
		String hdfs = admin.post(CONFIGS + "creating", "{\"name\":\"" + unique("hdfs") + "\",\"fileType\":\"00000101\",\"installPath\":\"/data\"}").getString("data");

		assertEquals("true", admin.get(CONFIGS + "checkConn?id=" + id).getString("data"));
		JSONObject refused = admin.get(CONFIGS + "checkConn?id=" + hdfs);
		assertEquals("false", refused.getString("status"));
		assertTrue(refused.getString("message").contains("not served"), refused.toString());
		// checkName answers "false" when the name belongs to the config with the given id, and
		// "true" when another id is given with that name.
		assertEquals("false", admin.get(CONFIGS + "checkName?id=" + id + "&name=" + name).getString("data"));
		assertEquals("true", admin.get(CONFIGS + "checkName?id=" + hdfs + "&name=" + name).getString("data"));

		JSONObject page = admin.post(CONFIGS + "byPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"name\":\"" + name + "\"}}");
		assertEquals(1, page.getIntValue("total"), page.toString());
		assertEquals(id, page.getJSONArray("rows").getJSONObject(0).getString("id"));
		// Without a condition the page query fails and reports a failure status.
		assertEquals("false", admin.post(CONFIGS + "byPage", "{\"startRowNum\":0,\"pageSize\":5}").getString("status"), "a page query that fails says so");

		String storage = admin.post(STORAGES + "creating", "{\"name\":\"" + name + "\",\"fileSystemConfigId\":\"" + id + "\"}").getString("data");
		// The config cannot be deleted while a storage refers to it; once the storage is deleted,
		// both configs go in one call.
		assertEquals("false", admin.get(CONFIGS + "deleting?ids=" + id).getString("data"));
		assertEquals("true", admin.get(STORAGES + "deleting?ids=" + storage).getString("data"));
		assertEquals("true", admin.get(CONFIGS + "deleting?ids=" + id + "," + hdfs).getString("data"));
	}

	@Test
	void storages() throws Exception {
		TestServer admin = TestServer.admin();
		String name = unique("store");
		String id = storage(admin, files(dir), name);
		// A GET on the prefix plus id reads one storage, which carries its config id.
		String config = admin.get(STORAGES + id).getJSONObject("data").getString("fileSystemConfigId");
		assertEquals("exists", admin.post(STORAGES + "creating", "{\"name\":\"" + name + "\",\"fileSystemConfigId\":\"" + config + "\"}").getString("message"));
		// With no id given, checkName answers "true" for a name that is already used.
		assertEquals("true", admin.get(STORAGES + "checkName?name=" + name).getString("data"));

		JSONArray roots = JSON.parseArray(admin.get(STORAGES + "findRootDir").getString("data"));
		assertTrue(roots.contains(JSON.parseObject("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"isParent\":true}")));
		JSONArray byConfig = JSON.parseArray(admin.get(STORAGES + "findByFilesystemConfigId?filesystemConfigId=" + config).getString("data"));
		assertEquals(JSON.parseArray("[{\"id\":\"" + id + "\",\"label\":\"" + name + "\"}]"), byConfig);

		// An empty path lists the top level of the install path; the only directory, sub, has its
		// absolute path as id and its plain name as name.
		JSONArray dirs = JSON.parseArray(admin.get(STORAGES + "findDirs?id=" + id + "&path=").getString("data"));
		assertEquals(1, dirs.size());
		assertEquals(dir.resolve("sub").toString(), dirs.getJSONObject(0).getString("id"));
		assertEquals("sub", dirs.getJSONObject(0).getString("name"));
		JSONArray infos = JSON.parseArray(admin.get(STORAGES + "findFileInfo?id=" + id + "&path=sub").getString("data"));
		assertEquals("c.csv", infos.getJSONObject(0).getString("fileName"));
		// a path outside the file system is refused: nothing is packed
		assertEquals(null, admin.get(STORAGES + "findFileInfo?id=" + id + "&path=" + q("../..")).getString("data"));

		// Only a condition is sent, without startRowNum or pageSize; total sits at the top of the
		// raw body, which is why postText is used.
		JSONObject page = JSON.parseObject(admin.postText(STORAGES + "byPage", "{\"condition\":{\"fileSystemConfigId\":\"" + config + "\"}}"));
		assertEquals(1, page.getIntValue("total"));
	}

	/**
	 * The browser works on the storage's directory, holding a.csv, b.txt and sub.
	 */
	@Test
	void storageBrowser() throws Exception {
		TestServer admin = TestServer.admin();
		String id = storage(admin, files(dir), unique("browse"));
		JSONArray list = JSON.parseArray(admin.get(BROWSER + "findDirList?id=" + id + "&path=").getString("data"));
		// The first of the three entries is sub, flagged as a directory, ahead of the two files.
		assertEquals("sub", list.getJSONObject(0).getString("fileName"));
		assertTrue(list.getJSONObject(0).getBooleanValue("dir"));
		assertEquals(3, list.size());
		// Without a storage id the listing fails.
		assertEquals("false", admin.get(BROWSER + "findDirList?path=sub").getString("status"));
		assertEquals("false", admin.get(BROWSER + "findDirList?id=" + id + "&path=gone").getString("status"), "a missing directory is not an empty one");

		JSONObject all = JSON.parseObject(admin.post(BROWSER + "findByPage", "{\"startRowNum\":0,\"pageSize\":1,\"condition\":{\"id\":\"" + id
				+ "\",\"path\":\"\",\"fileName\":\"\"}}").getString("data"));
		// pageSize 1 limits rows to one entry while total still reports 2.
		assertEquals(2, all.getIntValue("total"));
		assertEquals(1, all.getJSONArray("rows").size());
		assertEquals(2, JSON.parseObject(admin.post(BROWSER + "findByPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"id\":\"" + id
				+ "\",\"path\":\"\"}}").getString("data")).getIntValue("total"), "no file name");
		// The name filter " b.", with its leading space, still finds b.txt.
		JSONObject named = JSON.parseObject(admin.post(BROWSER + "findByPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"id\":\"" + id
				+ "\",\"path\":\"\",\"fileName\":\" b.\"}}").getString("data"));
		assertEquals("b.txt", named.getJSONArray("rows").getJSONObject(0).getString("fileName"));

		assertEquals("true", admin.get(BROWSER + "deleteByIds?storageId=" + id + "&fileIds=a.csv").getString("data"));
		assertFalse(Files.exists(dir.resolve("a.csv")));
		// The file is already gone, so the repeated delete fails.
		assertEquals("false", admin.get(BROWSER + "deleteByIds?storageId=" + id + "&fileIds=a.csv").getString("status"));
		assertEquals("true", admin.get(BROWSER + "deleteByDir?id=" + id + "&path=sub").getString("data"));
		assertFalse(Files.exists(dir.resolve("sub")));
		// An empty path, the storage's root, is refused by deleteByDir.
		assertEquals("false", admin.get(BROWSER + "deleteByDir?id=" + id + "&path=").getString("status"));
	}

	/**
	 * Here the id of a file source of type 00000105, saved through the file-source endpoint, is
	 * passed to the browser download as storageId, together with an absolute filePath and an empty
	 * fileId.
	 */
	@Test
	void downloadFromFileSource() throws Exception {
		TestServer admin = TestServer.admin();
		files(dir);
		String source = admin.post("db/fileSourceRestServer/save", "{\"sourceName\":\"" + unique("dl") + "\",\"sourceType\":\"00000105\",\"fileDir\":\""
				+ dir + "\"}").getString("data");
		HttpResponse<String> file = admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + BROWSER + "download?storageId=" + source
				+ "&fileId=&filePath=" + q(dir.resolve("sub/c.csv").toString()))).GET());
		assertEquals(200, file.statusCode());
		assertEquals("k\n", file.body());
		// The attachment name is the file's own name, without its directory.
		assertTrue(file.headers().firstValue("Content-disposition").get().endsWith("filename=c.csv"));
		// A missing file answers HTTP 400.
		assertEquals(400, admin.send(HttpRequest.newBuilder(URI.create(admin.baseUrl() + BROWSER + "download?storageId=" + source
				+ "&fileId=&filePath=" + q(dir.resolve("none.csv").toString()))).GET()).statusCode());
	}
}
