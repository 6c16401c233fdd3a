/*
 * Provider stand-in (not the real provider program): the database module's file sources. Headers
 * and sheet names are read for real from files of local directories (CSV and TXT as text, XLS and
 * XLSX with Apache POI); other kinds of file system, the cloud file system included, are refused.
 */
package stubs.db;

import com.tscloud.sdk.cloudfs.CloudFile;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IFileSourceProvider;
import com.weltedex.entity.db.FileSource;
import com.weltedex.workflow.db.DataColumn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlFileSourceProvider;
import stubs.etl.EtlLocalFiles;

public class FileSourceProvider extends MemoryProvider<FileSource> implements IFileSourceProvider {

	public FileSourceProvider() {
		super(FileSource.class);
	}

	@Override
	public CloudFile findCloudFileById(String fileId, String storageId) throws DubboProviderException {
		throw new DubboProviderException("the cloud file system is not served, only local directories");
	}

	/** True when another source of the same type has the name. */
	@Override
	public boolean checkName(FileSource fileSource) {
		String id = fileSource.getId();
		return !MemoryStore.find(type, r -> String.valueOf(fileSource.getSourceName()).equals(r.getString("sourceName"))
				&& String.valueOf(fileSource.getSourceType()).equals(r.getString("sourceType")) && !r.getString("id").equals(id)).isEmpty();
	}

	@Override
	public List<Map<String, String>> fileDataBrowTree(String fsNodeCode) {
		List<Map<String, String>> nodes = new ArrayList<Map<String, String>>();
		for (FileSource source : findByMap(java.util.Collections.singletonMap("sourceType", fsNodeCode))) {
			Map<String, String> node = new LinkedHashMap<String, String>();
			node.put("id", source.getId());
			node.put("name", source.getSourceName());
			node.put("parentId", fsNodeCode);
			nodes.add(node);
		}
		return nodes;
	}

	/** Spreadsheets: the cells of row rowIndex (0 when blank) of sheet sheetIndex (1 when blank); text files as for ETL sources. */
	@Override
	public List<DataColumn> getHeaders(Map<String, String> ds) throws DubboProviderException {
		if (!spreadsheet(ds)) {
			return new EtlFileSourceProvider().getHeaders(ds);
		}
		int sheetIndex = number(ds.get("sheetIndex"), 1) - 1;
		int rowIndex = number(ds.get("rowIndex"), 0);
		List<DataColumn> columns = new ArrayList<DataColumn>();
		try (Workbook book = WorkbookFactory.create(file(ds).toFile(), null, true)) {
			if (sheetIndex < 0 || sheetIndex >= book.getNumberOfSheets()) {
				throw new DubboProviderException("the file has no sheet " + (sheetIndex + 1));
			}
			Sheet sheet = book.getSheetAt(sheetIndex);
			Row row = sheet.getRow(rowIndex);
			if (row == null) {
				throw new DubboProviderException("the sheet has no row " + rowIndex);
			}
			DataFormatter format = new DataFormatter();
			for (Cell cell : row) {
				String name = format.formatCellValue(cell).trim();
				DataColumn column = new DataColumn();
				column.setFieldName(name);
				column.setFieldlableName(name);
				column.setFieldType(Types.VARCHAR);
				column.setFieldTypeName("string");
				columns.add(column);
			}
		} catch (DubboProviderException e) {
			throw e;
		} catch (Exception e) {
			throw new DubboProviderException("cannot read " + ds.get("pathName") + ": " + e.getMessage());
		}
		return columns;
	}

	@Override
	public List<String> getSheetNames(Map<String, String> ds) throws DubboProviderException {
		if (!spreadsheet(ds)) {
			throw new DubboProviderException("file format " + ds.get("fileFormat") + " has no sheets, only xls and xlsx");
		}
		List<String> names = new ArrayList<String>();
		try (Workbook book = WorkbookFactory.create(file(ds).toFile(), null, true)) {
			for (Sheet sheet : book) {
				names.add(sheet.getSheetName());
			}
		} catch (Exception e) {
			throw new DubboProviderException("cannot read " + ds.get("pathName") + ": " + e.getMessage());
		}
		return names;
	}

	private static boolean spreadsheet(Map<String, String> ds) {
		String format = ds.get("fileFormat") == null ? "" : ds.get("fileFormat").toLowerCase();
		return "xls".equals(format) || "xlsx".equals(format);
	}

	/** The file pathName of the source, or the first file of that directory. */
	private static Path file(Map<String, String> ds) throws DubboProviderException {
		Path root = EtlLocalFiles.root("LOCALFILE".equals(ds.get("db_type")) ? EtlLocalFiles.LOCAL : ds.get("db_type"), ds.get("filepath"));
		Path file = EtlLocalFiles.inside(root, String.valueOf(ds.get("pathName")));
		if (Files.isDirectory(file)) {
			file = EtlLocalFiles.list(file, false).stream().filter(Files::isRegularFile).findFirst()
					.orElseThrow(() -> new DubboProviderException("no file in " + ds.get("pathName")));
		}
		if (!Files.isRegularFile(file)) {
			throw new DubboProviderException("no file " + ds.get("pathName"));
		}
		return file;
	}

	private static int number(String value, int blank) {
		return value == null || value.trim().isEmpty() ? blank : Integer.parseInt(value.trim());
	}
}
