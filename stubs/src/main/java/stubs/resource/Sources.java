/*
 * Provider stand-in (not the real provider program): reaches the tables of the registered
 * relational data sources (DatabaseManager records of type 00000000) over JDBC for the resource
 * stand-ins (and the dv ones). A table is known by its metadata record (DatabaseMetaData: source id and table name),
 * whose id is the "sourceId" / "tableId" of items. Other source types are refused.
 */
package stubs.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.etl.EtlTableColumn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryStore;
import stubs.etl.EtlJdbc;

public final class Sources {

	static final String MYSQL = "00000000";

	private Sources() {
	}

	public static DatabaseManager source(String id) throws DubboProviderException {
		DatabaseManager source = MemoryStore.get(DatabaseManager.class, id);
		if (source == null) {
			throw new DubboProviderException("数据源不存在：" + id);
		}
		if (!MYSQL.equals(source.getType())) {
			throw new DubboProviderException("数据源类型不受支持：" + source.getType());
		}
		return source;
	}

	static DatabaseMetaData table(String metadataId) throws DubboProviderException {
		DatabaseMetaData table = MemoryStore.get(DatabaseMetaData.class, metadataId);
		if (table == null) {
			throw new DubboProviderException("表不存在：" + metadataId);
		}
		return table;
	}

	public static Connection connect(DatabaseManager source) throws DubboProviderException {
		try {
			return DriverManager.getConnection("jdbc:mysql://" + source.getIp() + ":" + source.getPort() + "/"
					+ source.getDataBaseName(), source.getUserName(), source.getPassWord());
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** The tables of the connected database, by name. */
	static List<String> tables(Connection conn) throws SQLException {
		List<String> names = new ArrayList<String>();
		try (ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), null, "%", new String[] { "TABLE" })) {
			while (rs.next()) {
				names.add(rs.getString("TABLE_NAME"));
			}
		}
		return names;
	}

	/** The names of a table's columns, in their order. */
	static List<String> columns(Connection conn, String table) throws SQLException {
		List<String> names = new ArrayList<String>();
		for (EtlTableColumn column : EtlJdbc.columns(conn, table)) {
			names.add(column.getField());
		}
		return names;
	}

	static String quote(String name) {
		return "`" + name.replace("`", "``") + "`";
	}

	/** Numbers, text and booleans travel as they are; other values as their text. */
	public static Object value(Object v) {
		return v == null || v instanceof Number || v instanceof String || v instanceof Boolean ? v : String.valueOf(v);
	}
}
