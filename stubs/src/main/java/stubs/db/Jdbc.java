/*
 * Provider stand-in (not the real provider program): what the providers read from the database a
 * data source record names, over JDBC (tables, columns, row counts).
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.tool.dbtool.DSUtils;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.workflow.db.DataColumn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Jdbc {

	private Jdbc() {
	}

	public static Connection connect(DatabaseManager source) throws DubboProviderException {
		if (source == null) {
			throw new DubboProviderException("the data source does not exist");
		}
		try {
			return DSUtils.getConn(source.getDriverClass(), source.getUrl(), source.getUserName(), source.getPassWord());
		} catch (Exception e) {
			throw new DubboProviderException("cannot connect to " + source.getUrl() + ": " + e.getMessage());
		}
	}

	public static boolean available(DatabaseManager source) {
		try (Connection c = connect(source)) {
			return c.isValid(5);
		} catch (Exception e) {
			return false;
		}
	}

	public static List<String> tables(DatabaseManager source) throws DubboProviderException {
		try (Connection c = connect(source)) {
			return tablesOf(c);
		} catch (java.sql.SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** The table's name as the database spells it, or null when there is no such table. */
	private static String existing(Connection c, String table) throws java.sql.SQLException {
		for (String name : tablesOf(c)) {
			if (name.equalsIgnoreCase(table)) {
				return name;
			}
		}
		return null;
	}

	private static List<String> tablesOf(Connection c) throws java.sql.SQLException {
		List<String> names = new ArrayList<String>();
		try (ResultSet rs = c.getMetaData().getTables(c.getCatalog(), null, "%", new String[] { "TABLE", "VIEW" })) {
			while (rs.next()) {
				names.add(rs.getString("TABLE_NAME"));
			}
		}
		return names;
	}

	/** Columns of the table as JDBC reports them; null when the table does not exist. */
	public static List<DataColumn> columns(DatabaseManager source, String table) throws DubboProviderException {
		try (Connection c = connect(source)) {
			String name = table == null ? null : existing(c, table);
			if (name == null) {
				return null;
			}
			List<DataColumn> columns = new ArrayList<DataColumn>();
			try (ResultSet rs = c.getMetaData().getColumns(c.getCatalog(), null, name, "%")) {
				while (rs.next()) {
					if (!name.equals(rs.getString("TABLE_NAME"))) {
						continue;
					}
					DataColumn column = new DataColumn();
					column.setFieldName(rs.getString("COLUMN_NAME"));
					String remarks = rs.getString("REMARKS");
					column.setFieldlableName(remarks == null || remarks.isEmpty() ? column.getFieldName() : remarks);
					column.setFieldType(rs.getInt("DATA_TYPE"));
					column.setFieldTypeName(rs.getString("TYPE_NAME"));
					columns.add(column);
				}
			}
			return columns;
		} catch (java.sql.SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** The same columns as field records (name, lower-case type name); null when there is no table. */
	public static List<DatabaseMetaDataRdbmsInfo> fields(DatabaseManager source, String table) throws DubboProviderException {
		List<DataColumn> columns = columns(source, table);
		if (columns == null) {
			return null;
		}
		List<DatabaseMetaDataRdbmsInfo> fields = new ArrayList<DatabaseMetaDataRdbmsInfo>();
		for (DataColumn column : columns) {
			DatabaseMetaDataRdbmsInfo field = new DatabaseMetaDataRdbmsInfo();
			field.setFieldName(column.getFieldName());
			field.setFieldType(column.getFieldTypeName().toLowerCase(Locale.ROOT));
			fields.add(field);
		}
		return fields;
	}

	/** Number of rows of the table; null when the table does not exist. */
	public static Long count(DatabaseManager source, String table) throws DubboProviderException {
		try (Connection c = connect(source)) {
			String name = table == null ? null : existing(c, table);
			if (name == null) {
				return null;
			}
			String quote = c.getMetaData().getIdentifierQuoteString().trim();
			try (Statement st = c.createStatement();
					ResultSet rs = st.executeQuery("select count(*) from " + quote + name + quote)) {
				rs.next();
				return rs.getLong(1);
			}
		} catch (java.sql.SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}
}
