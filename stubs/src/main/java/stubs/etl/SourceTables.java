/*
 * Provider stand-in (not the real provider program): ETL and DG tables and their columns (the
 * entity classes given; the records are read as the ETL ones, which have the same field names). Tables
 * given without columns, and every sync, read the columns from the live table of the registered
 * database source (JDBC metadata).
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.entity.etl.EtlTable;
import com.weltedex.entity.etl.EtlTableColumn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class SourceTables<T> extends MemoryProvider<T> {

	private final Class<?> sourceType;
	private final Class<?> columnType;

	public SourceTables(Class<T> type, Class<?> sourceType, Class<?> columnType) {
		super(type);
		this.sourceType = sourceType;
		this.columnType = columnType;
	}

	/** "false" when the source is unknown, no table is given or a table is missing from the source. */
	public String saveBatchTables(T batch) throws DubboProviderException {
		EtlTable etlTable = MemoryStore.as(batch, EtlTable.class);
		EtlDbSource source = MemoryStore.as(MemoryStore.get(sourceType, etlTable.getDbSourceId()), EtlDbSource.class);
		List<EtlTable> tables = etlTable.getTables();
		if (source == null || tables == null || tables.isEmpty()) {
			return "false";
		}
		List<List<EtlTableColumn>> columns = new ArrayList<List<EtlTableColumn>>();
		for (EtlTable table : tables) {
			if (table.getTableName() == null) {
				return "false";
			}
			List<EtlTableColumn> given = table.getColumns();
			List<EtlTableColumn> read = given == null || given.isEmpty() ? live(source, table.getTableName()) : given;
			if (read == null) {
				return "false";
			}
			columns.add(read);
		}
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < tables.size(); i++) {
			EtlTable table = new EtlTable();
			table.setTableName(tables.get(i).getTableName());
			table.setDbSourceId(source.getId());
			String id = MemoryStore.insert(MemoryStore.as(table, type));
			saveColumns(id, source.getId(), columns.get(i));
			ids.add(id);
		}
		return String.join(",", ids);
	}

	/** Replaces the stored columns by those of the live table; false when the table or source is unknown. */
	public boolean sync(String id) throws DubboProviderException {
		EtlTable table = MemoryStore.as(findById(id), EtlTable.class);
		EtlDbSource source = table == null ? null : MemoryStore.as(MemoryStore.get(sourceType, table.getDbSourceId()), EtlDbSource.class);
		List<EtlTableColumn> read = source == null ? null : live(source, table.getTableName());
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
	private static List<EtlTableColumn> live(EtlDbSource source, String tableName) throws DubboProviderException {
		try (Connection conn = EtlJdbc.connect(source)) {
			String name = EtlJdbc.table(conn, tableName);
			return name == null ? null : EtlJdbc.columns(conn, name);
		} catch (SQLException e) {
			throw new DubboProviderException("cannot read the table " + tableName + ": " + e.getMessage());
		}
	}

	private void saveColumns(String tableId, String dbSourceId, List<EtlTableColumn> columns) {
		for (EtlTableColumn column : columns) {
			column.setId(null);
			column.setTableId(tableId);
			column.setDbSourceId(dbSourceId);
			MemoryStore.insert(MemoryStore.as(column, columnType));
		}
	}

	private void deleteColumns(String tableId) {
		for (Object column : MemoryStore.find(columnType, r -> tableId.equals(r.getString("tableId")))) {
			MemoryStore.delete(columnType, MemoryStore.as(column, EtlTableColumn.class).getId());
		}
	}
}
