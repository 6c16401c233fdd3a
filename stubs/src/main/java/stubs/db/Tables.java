/*
 * Provider stand-in (not the real provider program): the row work that backups, imports, exports
 * and index imports do on the real tables of a data source, over JDBC. Table and column names are
 * only used after they are found in the database's own metadata; values always go as parameters.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tables {

	private Tables() {
	}

	/** The table's name as the database spells it; an exception when there is no such table. */
	private static String existing(DatabaseManager source, String table) throws DubboProviderException {
		for (String name : Jdbc.tables(source)) {
			if (name.equalsIgnoreCase(table)) {
				return name;
			}
		}
		throw new DubboProviderException("the table " + table + " does not exist");
	}

	private static String quoted(Connection c, String name) throws SQLException {
		String quote = c.getMetaData().getIdentifierQuoteString().trim();
		return quote + name.replace(quote, quote + quote) + quote;
	}

	/** Column names of the table, in table order. */
	public static List<String> columns(DatabaseManager source, String table) throws DubboProviderException {
		List<String> names = new ArrayList<String>();
		Jdbc.columns(source, existing(source, table)).forEach(column -> names.add(column.getFieldName()));
		return names;
	}

	/** The column's name as the table spells it, or null. */
	public static String column(DatabaseManager source, String table, String column) throws DubboProviderException {
		for (String name : columns(source, table)) {
			if (name.equalsIgnoreCase(column)) {
				return name;
			}
		}
		return null;
	}

	/** Copies the table (structure and rows) to a new table of the given name. */
	public static void copy(DatabaseManager source, String table, String copy) throws DubboProviderException {
		String name = existing(source, table);
		try (Connection c = Jdbc.connect(source); Statement st = c.createStatement()) {
			st.execute("CREATE TABLE " + quoted(c, copy) + " LIKE " + quoted(c, name));
			st.execute("INSERT INTO " + quoted(c, copy) + " SELECT * FROM " + quoted(c, name));
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** Number of rows whose column equals the value (all rows when the column is null). */
	public static int count(DatabaseManager source, String table, String column, String value) throws DubboProviderException {
		String name = existing(source, table);
		try (Connection c = Jdbc.connect(source);
				PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM " + quoted(c, name)
						+ (column == null ? "" : " WHERE " + quoted(c, column) + " = ?"))) {
			if (column != null) {
				ps.setString(1, value);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/**
	 * Rows of the table as column -> value maps (values other than numbers and booleans as text), only the given columns (all when null), only
	 * those whose column equals the value (all when column is null), from row start, at most size
	 * rows (all when size is 0 or less).
	 */
	public static List<Map<String, Object>> rows(DatabaseManager source, String table, List<String> only, String column,
			String value, int start, int size) throws DubboProviderException {
		String name = existing(source, table);
		try (Connection c = Jdbc.connect(source)) {
			StringBuilder select = new StringBuilder();
			for (String col : only == null ? java.util.Collections.singletonList("*") : only) {
				select.append(select.length() == 0 ? "" : ", ").append("*".equals(col) ? col : quoted(c, col));
			}
			String sql = "SELECT " + select + " FROM " + quoted(c, name) + (column == null ? "" : " WHERE " + quoted(c, column) + " = ?")
					+ (size > 0 ? " LIMIT ?, ?" : "");
			try (PreparedStatement ps = c.prepareStatement(sql)) {
				int i = 1;
				if (column != null) {
					ps.setString(i++, value);
				}
				if (size > 0) {
					ps.setInt(i++, Math.max(start, 0));
					ps.setInt(i, size);
				}
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				try (ResultSet rs = ps.executeQuery()) {
					ResultSetMetaData md = rs.getMetaData();
					while (rs.next()) {
						Map<String, Object> row = new LinkedHashMap<String, Object>();
						for (int k = 1; k <= md.getColumnCount(); k++) {
							Object v = rs.getObject(k);
							row.put(md.getColumnLabel(k), v == null || v instanceof Number || v instanceof Boolean ? v : String.valueOf(v));
						}
						rows.add(row);
					}
				}
				return rows;
			}
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** Inserts the rows (values in the order of the columns); with clean, deletes every row first. */
	public static void insert(DatabaseManager source, String table, List<String> columns, List<String[]> rows, boolean clean)
			throws DubboProviderException {
		String name = existing(source, table);
		try (Connection c = Jdbc.connect(source)) {
			c.setAutoCommit(false);
			StringBuilder cols = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (String col : columns) {
				cols.append(cols.length() == 0 ? "" : ", ").append(quoted(c, col));
				marks.append(marks.length() == 0 ? "?" : ", ?");
			}
			try (Statement st = c.createStatement();
					PreparedStatement ps = c.prepareStatement("INSERT INTO " + quoted(c, name) + " (" + cols + ") VALUES (" + marks + ")")) {
				if (clean) {
					st.executeUpdate("DELETE FROM " + quoted(c, name));
				}
				for (String[] row : rows) {
					for (int i = 0; i < columns.size(); i++) {
						String v = i < row.length ? row[i] : null;
						ps.setString(i + 1, v == null || v.isEmpty() ? null : v);
					}
					ps.addBatch();
				}
				ps.executeBatch();
				c.commit();
			} catch (SQLException e) {
				c.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}
}
