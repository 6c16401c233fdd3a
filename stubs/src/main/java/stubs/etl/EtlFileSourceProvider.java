/*
 * Provider stand-in (not the real provider program): ETL file sources. The header of a file is read
 * for real from local directories (CSV with commas, TXT with tabs); other kinds are refused.
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.etl.IEtlFileSourceProvider;
import com.weltedex.entity.etl.EtlFileSource;
import com.weltedex.workflow.db.DataColumn;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;

public class EtlFileSourceProvider extends MemoryProvider<EtlFileSource> implements IEtlFileSourceProvider {

	public EtlFileSourceProvider() {
		super(EtlFileSource.class);
	}

	@Override
	public boolean checkName(EtlFileSource fileSource) {
		return taken("sourceName", fileSource.getSourceName(), fileSource.getId());
	}

	/** The cells of row rowIndex (0 when blank) of the file pathName are the columns. */
	@Override
	public List<DataColumn> getHeaders(Map<String, String> ds) throws DubboProviderException {
		Path root = EtlLocalFiles.root("LOCALFILE".equals(ds.get("db_type")) ? EtlLocalFiles.LOCAL : ds.get("db_type"),
				ds.get("filepath"));
		Path file = EtlLocalFiles.inside(root, String.valueOf(ds.get("pathName")));
		if (Files.isDirectory(file)) {
			file = EtlLocalFiles.list(file, false).stream().filter(Files::isRegularFile).findFirst()
					.orElseThrow(() -> new DubboProviderException("no file in " + ds.get("pathName")));
		}
		String format = ds.get("fileFormat") == null ? "csv" : ds.get("fileFormat").toLowerCase();
		if (!"csv".equals(format) && !"txt".equals(format)) {
			throw new DubboProviderException("file format " + format + " is not served, only csv and txt");
		}
		String row = ds.get("rowIndex");
		int rowIndex = row == null || row.trim().isEmpty() ? 0 : Integer.parseInt(row.trim());
		String line = null;
		try (BufferedReader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			for (int i = 0; i <= rowIndex; i++) {
				line = in.readLine();
			}
		} catch (IOException e) {
			throw new DubboProviderException("cannot read " + ds.get("pathName") + ": " + e.getMessage());
		}
		if (line == null) {
			throw new DubboProviderException("the file has no row " + rowIndex);
		}
		List<DataColumn> columns = new ArrayList<DataColumn>();
		for (String cell : cells(line, "csv".equals(format) ? ',' : '\t')) {
			DataColumn column = new DataColumn();
			column.setFieldName(cell);
			column.setFieldlableName(cell);
			column.setFieldType(Types.VARCHAR);
			column.setFieldTypeName("string");
			columns.add(column);
		}
		return columns;
	}

	/** The cells of a line; double quotes enclose a cell, and two of them stand for one. */
	private static List<String> cells(String line, char separator) {
		List<String> cells = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
				cell.append('"');
				i++;
			} else if (c == '"') {
				quoted = !quoted;
			} else if (c == separator && !quoted) {
				cells.add(cell.toString().trim());
				cell.setLength(0);
			} else {
				cell.append(c);
			}
		}
		cells.add(cell.toString().trim());
		return cells;
	}
}
