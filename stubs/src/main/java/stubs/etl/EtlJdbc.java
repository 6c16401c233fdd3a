/*
 * Provider stand-in (not the real provider program): JDBC work on registered ETL database sources,
 * shared by the ETL stand-in providers. The sources are real databases reached with their own
 * driver, url, user and password.
 */
package stubs.etl;

import com.weltedex.common.tool.dbtool.DSUtils;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.entity.etl.EtlTableColumn;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class EtlJdbc {

	private EtlJdbc() {
	}

	public static Connection connect(EtlDbSource source) throws SQLException {
		try {
			return DSUtils.getConn(source.getDriverName(), source.getUrl(), source.getUsername(), source.getPassword());
		} catch (ClassNotFoundException e) {
			throw new SQLException("JDBC driver not found: " + source.getDriverName(), e);
		}
	}

	/** The names of the tables of the source's current catalog and schema. */
	public static List<String> tables(Connection conn) throws SQLException {
		List<String> names = new ArrayList<String>();
		try (ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), conn.getSchema(), "%", new String[] { "TABLE" })) {
			while (rs.next()) {
				names.add(rs.getString("TABLE_NAME"));
			}
		}
		return names;
	}

	/** The table's name as the database spells it, or null when it has no such table. */
	public static String table(Connection conn, String tableName) throws SQLException {
		for (String name : tables(conn)) {
			if (name.equalsIgnoreCase(tableName)) {
				return name;
			}
		}
		return null;
	}

	/** The columns of an existing table, read from the database's metadata (the name is a pattern: only rows of this very table). */
	public static List<EtlTableColumn> columns(Connection conn, String tableName) throws SQLException {
		List<EtlTableColumn> columns = new ArrayList<EtlTableColumn>();
		DatabaseMetaData meta = conn.getMetaData();
		try (ResultSet rs = meta.getColumns(conn.getCatalog(), conn.getSchema(), tableName, "%")) {
			while (rs.next()) {
				if (!tableName.equals(rs.getString("TABLE_NAME"))) {
					continue;
				}
				EtlTableColumn column = new EtlTableColumn();
				column.setField(rs.getString("COLUMN_NAME"));
				column.setFieldType(rs.getInt("DATA_TYPE"));
				column.setFieldAttribute(rs.getString("TYPE_NAME"));
				column.setSize(String.valueOf(rs.getInt("COLUMN_SIZE")));
				columns.add(column);
			}
		}
		return columns;
	}

	/** The table name quoted as the database quotes identifiers. */
	public static String quote(Connection conn, String name) throws SQLException {
		String q = conn.getMetaData().getIdentifierQuoteString().trim();
		return q + name.replace(q, q + q) + q;
	}
}
