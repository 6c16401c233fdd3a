/*
 * Drives the file-source, file-catalogue and workflow file-system REST endpoints through an admin
 * TestServer against a temporary directory, and checks the fastjson answers. The source helper
 * saves a file source over a directory and returns its id. The tests call files from
 * FileSystemRestServerTest to put a.csv, b.txt and sub/c.csv into that directory before a source
 * is saved over it. Most results arrive as a JSON string in the data field, which array parses
 * again before the counts and entries are compared.
 */
package com.weltedex.restful.db;

import static com.weltedex.TestServer.q;
import static com.weltedex.restful.db.FileSystemRestServerTest.files;
import static com.weltedex.TestServer.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File sources, their catalogues and the workflow file-system helpers, on directories of this machine. */
class FileSourceRestServerTest {

	/**
	 * Endpoint prefixes; each is joined with an action name and query string to form the path
	 * given to admin.get or admin.post.
	 */
	private static final String SOURCES = "db/fileSourceRestServer/";
	private static final String CATALOG = "db/fileCatalogRestServer/";
	private static final String FLOW = "db/fileSystem/";

	/**
	 * JUnit gives each test method its own fresh directory here, so the file counts asserted below
	 * see only what that test wrote.
	 */
	@TempDir
	Path dir;

	/**
	 * Builds the save request by string concatenation, with dir written through Path.toString, and
	 * returns the answer's data field, which later calls pass on as the new source's id.
	 */
	static String source(TestServer admin, String name, String type, Path dir) throws Exception {
		return admin.post(SOURCES + "save", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"" + type + "\",\"fileDir\":\"" + dir + "\"}").getString("data");
	}

	/**
	 * These endpoints put their list into data as JSON text rather than as a nested array, so it
	 * is parsed a second time here.
	 */
	private static JSONArray array(JSONObject answer) {
		return JSON.parseArray(answer.getString("data"));
	}

	/**
	 * Both sources share one name but differ in type, and both point at the directory that files
	 * has already filled.
	 */
	@Test
	void fileSources() throws Exception {
		TestServer admin = TestServer.admin();
		String name = unique("src");
		String id = source(admin, name, "00000105", files(dir));
		String ftp = source(admin, name, "00000102", dir);
		// As these three calls show, checkName answers "true" when the name is already held by
		// another source of the same type: giving the source's own id leaves it out, and type
		// 00000103 has no source with this name.
		assertEquals("false", admin.post(SOURCES + "checkName", "{\"id\":\"" + id + "\",\"sourceName\":\"" + name + "\",\"sourceType\":\"00000105\"}").getString("data"));
		assertEquals("true", admin.post(SOURCES + "checkName", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000105\"}").getString("data"));
		assertEquals("false", admin.post(SOURCES + "checkName", "{\"sourceName\":\"" + name + "\",\"sourceType\":\"00000103\"}").getString("data"));

		// The source tree is expected to end with the fixed node whose id is "0".
		JSONArray tree = array(admin.get(SOURCES + "getSourceTree"));
		assertEquals(JSON.parseObject("{\"id\":\"0\",\"name\":\"文件系统\"}"), tree.getJSONObject(tree.size() - 1));
		assertEquals(3, array(admin.get(SOURCES + "getTypeList")).size());
		assertTrue(array(admin.get(SOURCES + "getDsTypeList?typeId=2")).contains(JSON.parseObject("{\"id\":\"00000105\",\"name\":\"本地文件\"}")));
		assertTrue(array(admin.get(SOURCES + "getDsTypeList?typeId=1")).size() > 1);
		// An unknown typeId is reported as a failure status rather than as an empty list.
		assertEquals("false", admin.get(SOURCES + "getDsTypeList?typeId=9").getString("status"));
		JSONArray browse = admin.get(SOURCES + "fileDataBrowTree").getJSONArray("data");
		assertTrue(browse.contains(JSON.parseObject("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"parentId\":\"00000105\"}")));
		// Requires at least seven entries after the ftp source; the assertion message calls them
		// the file system nodes.
		assertTrue(browse.indexOf(JSON.parseObject("{\"id\":\"" + ftp + "\",\"name\":\"" + name + "\",\"parentId\":\"00000102\"}"))
				< browse.size() - 7, "sources come before the file system nodes");

		// a source with catalogue entries is kept; the sources before it in the list are deleted
		String other = source(admin, unique("src"), "00000105", dir);
		// Registers a.csv in the catalogue of id, which gives the server a reason to refuse
		// deleting that source.
		admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"" + id + "\",\"filePaths\":[{\"path\":\"a.csv\",\"isfile\":1}]}");
		JSONObject refused = admin.get(SOURCES + "deleteByIds?ids=" + other + "," + id + "," + ftp);
		assertEquals("false", refused.getString("data"));
		assertTrue(refused.getString("message").contains("a.csv"), refused.toString());
		// A deleted source reads back as an empty object in data, not as a failure status.
		assertEquals(JSON.parseObject("{}"), admin.get(SOURCES + "getById?id=" + other).getJSONObject("data"));
		// ftp came after the refused id in the list and still reads back with its name.
		assertEquals(name, admin.get(SOURCES + "getById?id=" + ftp).getJSONObject("data").getString("sourceName"));
	}

	/**
	 * Catalogue entries are stored paths of a source; the directory holds a.csv, b.txt and
	 * sub/c.csv from files.
	 */
	@Test
	void fileCatalogues() throws Exception {
		TestServer admin = TestServer.admin();
		String id = source(admin, unique("cat"), "00000105", files(dir));
		String ids = admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"" + id + "\",\"filePaths\":[{\"path\":\"a.csv\",\"isfile\":1},{\"path\":\"docs\"}]}").getString("data");
		// saveBatchPaths answers the new entry ids joined by commas, one per path: two paths give
		// two ids.
		assertEquals(2, ids.split(",").length);
		// An empty filePaths list is reported as a failure status.
		assertEquals("false", admin.post(CATALOG + "saveBatchPaths", "{\"fileSourceId\":\"" + id + "\",\"filePaths\":[]}").getString("status"));
		// createDirs answers "true" for sub, which files created, and a failure status for none,
		// which is absent from the directory.
		assertEquals("true", admin.post(CATALOG + "createDirs", "{\"fileSourceId\":\"" + id + "\",\"dir\":[{\"path\":\"sub\"}]}").getString("data"));
		assertEquals("false", admin.post(CATALOG + "createDirs", "{\"fileSourceId\":\"" + id + "\",\"dir\":[{\"path\":\"none\"}]}").getString("status"));

		JSONArray all = array(admin.get(CATALOG + "getFileCatalog?fileSourceId=" + id));
		// getFileCatalog lists four entries here; a.csv appears as a leaf with isDir "0", empty
		// checked and chkDisabled strings and isParent false.
		assertEquals(4, all.size());
		assertTrue(all.contains(JSON.parseObject("{\"id\":\"a.csv\",\"name\":\"a.csv\",\"checked\":\"\",\"chkDisabled\":\"\",\"isDir\":\"0\",\"isParent\":false}")));
		JSONArray dirs = array(admin.get(CATALOG + "getFileCatalogDir?fileSourceId=" + id + "&isDir=1"));
		assertEquals(2, dirs.size());
		// findByFileSourceId writes its array as the whole response body, so it is read with
		// getText.
		assertEquals(4, JSON.parseArray(admin.getText(CATALOG + "findByFileSourceId?fileSourceId=" + id)).size());

		// The condition pairs the source id with a path inside it and a name fragment; the total
		// counts matches in sub only.
		JSONObject page = JSON.parseObject(admin.post(CATALOG + "findFileByPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"id\":\"" + id
				+ "\",\"path\":\"sub\",\"fileName\":\"c\"}}").getString("data"));
		assertEquals(1, page.getIntValue("total"));
		assertEquals(1, JSON.parseObject(admin.post(CATALOG + "findFileByPage", "{\"startRowNum\":0,\"pageSize\":5,\"condition\":{\"id\":\"" + id
				+ "\",\"path\":\"sub\"}}").getString("data")).getIntValue("total"), "no file name");
		// Without a source id in the condition, and without paging fields, the query is reported
		// as a failure.
		assertEquals("false", admin.post(CATALOG + "findFileByPage", "{\"condition\":{\"path\":\"sub\"}}").getString("status"));

		// deleteFile removes the file from disk, and a second call for the same file then fails,
		// so a missing file is not treated as already deleted.
		assertEquals("true", admin.get(CATALOG + "deleteFile?storageId=" + id + "&fileIds=c.csv&filePath=sub").getString("data"));
		assertFalse(Files.exists(dir.resolve("sub/c.csv")));
		assertEquals("false", admin.get(CATALOG + "deleteFile?storageId=" + id + "&fileIds=c.csv&filePath=sub").getString("status"));
		assertEquals(3, array(admin.get(CATALOG + "getFileCatalog?fileSourceId=" + id)).size());

		String[] first = ids.split(",");
		assertEquals("true", admin.get(CATALOG + "deleteByIds?ids=" + first[0] + "," + first[1]).getString("data"));
		// all.size() is 4 here, so the second id sent is the string "4"; together with first[0],
		// already deleted, the answer's data is "false".
		JSONObject partly = admin.get(CATALOG + "deleteByIds?ids=" + first[0] + "," + all.size());
		assertEquals("false", partly.getString("data"));
	}

	/**
	 * Adds sub/d.xlsx beside the files from files: sheet people with header id,name in row 0, and
	 * sheet other with total in row 1.
	 */
	@Test
	void workflowFileSystemHelpers() throws Exception {
		TestServer admin = TestServer.admin();
		files(dir);
		try (Workbook book = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(dir.resolve("sub/d.xlsx"))) {
			Row row = book.createSheet("people").createRow(0);
			row.createCell(0).setCellValue("id");
			row.createCell(1).setCellValue("name");
			book.createSheet("other").createRow(1).createCell(0).setCellValue("total");
			book.write(out);
		}
		String id = source(admin, unique("flow"), "00000105", dir);
		// Type 00000103 is used as a source these helpers refuse, as checkConn and exists below
		// show.
		String smb = source(admin, unique("flow"), "00000103", dir);

		// listFileDirAll lists only directories, here just sub, with its absolute path as both id
		// and name and with flags as strings.
		assertEquals(JSON.parseArray("[{\"id\":\"" + dir.resolve("sub") + "\",\"name\":\"" + dir.resolve("sub") + "\",\"checked\":\"false\",\"chkDisabled\":\"false\",\"isDir\":\"true\",\"isParent\":false}]"),
				array(admin.get(FLOW + "listFileDirAll?id=" + id)));
		// checkConn and exists put the JSON string "true", quotes included, into data.
		assertEquals("\"true\"", admin.get(FLOW + "checkConn?id=" + id).getString("data"));
		assertEquals("false", admin.get(FLOW + "checkConn?id=" + smb).getString("status"));
		assertEquals("\"true\"", admin.get(FLOW + "exists?id=" + id).getString("data"));
		assertTrue(admin.get(FLOW + "exists?id=" + smb).getString("message").contains("not served"));
		assertEquals(3, array(admin.get(FLOW + "listFileAndDir?id=" + id)).size());
		// listFileAndDir sees the three top-level entries, while listFiles counts four, the same
		// as a.csv, b.txt, sub/c.csv and sub/d.xlsx.
		assertEquals(4, array(admin.get(FLOW + "listFiles?id=" + id)).size());

		JSONArray top = JSON.parseArray(admin.getText(FLOW + "listFileAndDirTree?id=" + id + "&pId=0"));
		assertEquals(3, top.size());
		JSONArray sub = JSON.parseArray(admin.getText(FLOW + "listDirTree?id=" + id + "&pId=" + q(dir.resolve("sub").toString())));
		assertEquals("[]", sub.toString(), "sub holds no directory");
		// The directory is passed as id and the source as fileSourceId; the two files of sub come
		// back with c.csv first.
		JSONArray children = JSON.parseArray(admin.getText(FLOW + "listDirTreeChiled?id=" + q(dir.resolve("sub").toString()) + "&fileSourceId=" + id + "&pId=0"));
		assertEquals(2, children.size());
		assertEquals("c.csv", children.getJSONObject(0).getString("name"));
		// For the refused source the tree text is an empty array rather than a failure status.
		assertEquals("[]", admin.getText(FLOW + "listDirTree?id=" + smb + "&pId=0"));

		// An empty sheetIndex and rowIndex still read the csv header, so column 1 is name from
		// "id,name".
		JSONArray csv = array(admin.get(FLOW + "getColumnsByFile?sourceId=" + id + "&filePath=a.csv&fileFormat=csv&sheetIndex=&rowIndex=&isDir=false"));
		assertEquals("name", csv.getJSONObject(1).getString("fieldName"));
		// sheetIndex counts from 1 while rowIndex counts from 0: sheet 1, row 0 is the people
		// header with two cells, id and name.
		JSONArray xlsx = array(admin.get(FLOW + "getColumnsByFile?sourceId=" + id + "&filePath=sub/d.xlsx&fileFormat=xlsx&sheetIndex=1&rowIndex=0&isDir=false"));
		assertEquals(2, xlsx.size());
		assertEquals("id", xlsx.getJSONObject(0).getString("fieldName"));
		// Sheet 2, row 1 is where total was written in the sheet other.
		assertEquals("total", array(admin.get(FLOW + "getColumnsByFile?sourceId=" + id + "&filePath=sub/d.xlsx&fileFormat=xlsx&sheetIndex=2&rowIndex=1&isDir=false"))
				.getJSONObject(0).getString("fieldName"));
		// The workbook has two sheets, so sheetIndex 3 fails.
		assertEquals("false", admin.get(FLOW + "getColumnsByFile?sourceId=" + id + "&filePath=sub/d.xlsx&fileFormat=xlsx&sheetIndex=3&rowIndex=0&isDir=false").getString("status"));
		assertEquals(JSON.parseArray("[{\"index\":1,\"sheetName\":\"people\"},{\"index\":2,\"sheetName\":\"other\"}]"),
				array(admin.get(FLOW + "getSheetNameByFile?sourceId=" + id + "&filePath=sub/d.xlsx&fileFormat=xlsx&isDir=false")));
		// A csv file has no sheets, and asking for sheet names is reported as a failure.
		assertEquals("false", admin.get(FLOW + "getSheetNameByFile?sourceId=" + id + "&filePath=a.csv&fileFormat=csv&isDir=false").getString("status"));

		// Lookup lists for the workflow forms; only their presence and minimum sizes are checked.
		assertTrue(array(admin.get(FLOW + "getFileSourceTypes")).size() >= 6);
		assertTrue(array(admin.get(FLOW + "getFileSource?sourceType=00000103")).stream().anyMatch(s -> smb.equals(((JSONObject) s).getString("id"))));
		assertTrue(JSON.parseObject(admin.get(FLOW + "getDataFormat").getString("data")).containsKey("formats"));
		assertFalse(array(admin.get(FLOW + "getDataType")).isEmpty());
		assertFalse(array(admin.get(FLOW + "getTransMode")).isEmpty());
	}
}
