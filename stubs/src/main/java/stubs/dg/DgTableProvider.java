/*
 * Provider stand-in (not the real provider program): DG tables and their columns. Tables given
 * without columns, and every sync, read the columns from the live table of the registered database
 * source (JDBC metadata).
 */
package stubs.dg;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgTableProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.dg.DgTable;
import com.weltedex.entity.dg.DgTableColumn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlJdbc;

public class DgTableProvider extends MemoryProvider<DgTable> implements IDgTableProvider {

	public DgTableProvider() {
		super(DgTable.class);
	}

	/** "false" when the source is unknown, no table is given or a table is missing from the source. */
	@Override
	public String saveBatchTables(DgTable dgTable) throws DubboProviderException {
		DgDbSource source = MemoryStore.get(DgDbSource.class, dgTable.getDbSourceId());
		List<DgTable> tables = dgTable.getTables();
		if (source == null || tables == null || tables.isEmpty()) {
			return "false";
		}
		List<List<DgTableColumn>> columns = new ArrayList<List<DgTableColumn>>();
		for (DgTable table : tables) {
			List<DgTableColumn> given = table.getColumns();
			List<DgTableColumn> read = table.getTableName() == null ? null
					: given == null || given.isEmpty() ? live(source, table.getTableName()) : given;
			if (read == null) {
				return "false";
			}
			columns.add(read);
		}
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < tables.size(); i++) {
			DgTable table = new DgTable();
			table.setTableName(tables.get(i).getTableName());
			table.setDbSourceId(source.getId());
			String id = MemoryStore.insert(table);
			saveColumns(id, source.getId(), columns.get(i));
			ids.add(id);
		}
		return String.join(",", ids);
	}

	/** Replaces the stored columns by those of the live table; false when the table or source is unknown. */
	@Override
	public boolean sync(String id) throws DubboProviderException {
		DgTable table = findById(id);
		DgDbSource source = table == null ? null : MemoryStore.get(DgDbSource.class, table.getDbSourceId());
		List<DgTableColumn> read = source == null ? null : live(source, table.getTableName());
		if (read == null) {
			return false;
		}
		deleteColumns(id);
		saveColumns(id, source.getId(), read);
		return true;
	}

	@Override
	public boolean deleteById(String id) {
		boolean deleted = super.deleteById(id);
		if (deleted) {
			deleteColumns(id);
		}
		return deleted;
	}

	/** The live table's columns, or null when the source has no such table. */
	private static List<DgTableColumn> live(DgDbSource source, String tableName) throws DubboProviderException {
		try (Connection conn = EtlJdbc.connect(DgSources.asEtl(source))) {
			String name = EtlJdbc.table(conn, tableName);
			return name == null ? null : JSON.parseArray(JSON.toJSONString(EtlJdbc.columns(conn, name)), DgTableColumn.class);
		} catch (SQLException e) {
			throw new DubboProviderException("cannot read the table " + tableName + ": " + e.getMessage());
		}
	}

	private static void saveColumns(String tableId, String dbSourceId, List<DgTableColumn> columns) {
		for (DgTableColumn column : columns) {
			column.setId(null);
			column.setTableId(tableId);
			column.setDbSourceId(dbSourceId);
			MemoryStore.insert(column);
		}
	}

	private static void deleteColumns(String tableId) {
		for (DgTableColumn column : MemoryStore.find(DgTableColumn.class, r -> tableId.equals(r.getString("tableId")))) {
			MemoryStore.delete(DgTableColumn.class, column.getId());
		}
	}
}
