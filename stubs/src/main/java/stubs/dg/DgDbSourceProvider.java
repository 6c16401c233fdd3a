/*
 * Provider stand-in (not the real provider program): DG database sources. The tables of a source are
 * read over JDBC from the registered database, and tables are created in a target source from the
 * structure (JDBC metadata) they have in the source.
 */
package stubs.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgDbSourceProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.db.DBTableInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlJdbc;

public class DgDbSourceProvider extends MemoryProvider<DgDbSource> implements IDgDbSourceProvider {

	public DgDbSourceProvider() {
		super(DgDbSource.class);
	}

	/** True when another source of the same type has this name. */
	@Override
	public boolean checkName(DgDbSource dbSource) {
		return dbSource.getSourceName() != null && !MemoryStore.find(type, r -> dbSource.getSourceName().equals(r.getString("sourceName"))
				&& String.valueOf(dbSource.getSourceType()).equals(String.valueOf(r.getString("sourceType")))
				&& !r.getString("id").equals(dbSource.getId())).isEmpty();
	}

	/** The source's tables; those the target already has (any case) are checked and disabled. */
	@Override
	public List<DBTableInfo> getTab(DgDbSource dbSource, String targetId) throws DubboProviderException {
		DgDbSource target = findById(targetId);
		if (dbSource == null || target == null) {
			throw new DubboProviderException("unknown data source");
		}
		List<String> existing = new ArrayList<String>();
		for (String name : tables(target)) {
			existing.add(name.toUpperCase());
		}
		List<DBTableInfo> list = new ArrayList<DBTableInfo>();
		for (String name : tables(dbSource)) {
			String inTarget = String.valueOf(existing.contains(name.toUpperCase()));
			DBTableInfo info = new DBTableInfo();
			info.setTableName(name);
			info.setChecked(inTarget);
			info.setChkDisabled(inTarget);
			list.add(info);
		}
		return list;
	}

	/** Creates each table in the target with the columns it has in the source; returns their names. */
	@Override
	public String saveTable(DgDbSource source, DgDbSource target, String[] tables) throws DubboProviderException {
		if (source == null || target == null || tables == null || tables.length == 0) {
			throw new DubboProviderException("unknown data source or no table");
		}
		List<String> ddl = new ArrayList<String>();
		List<String> created = new ArrayList<String>();
		try (Connection from = EtlJdbc.connect(MemoryStore.as(source, EtlDbSource.class));
				Connection to = EtlJdbc.connect(MemoryStore.as(target, EtlDbSource.class))) {
			for (String table : tables) {
				String name = EtlJdbc.table(from, table.trim());
				if (name == null) {
					throw new DubboProviderException("the source has no table " + table);
				}
				ddl.add("create table " + EtlJdbc.quote(to, name) + " (" + columns(from, to, name) + ")");
				created.add(name);
			}
			try (Statement statement = to.createStatement()) {
				for (String sql : ddl) {
					statement.execute(sql);
				}
			}
		} catch (SQLException e) {
			throw new DubboProviderException("cannot create the tables: " + e.getMessage());
		}
		return String.join(",", created);
	}

	private static List<String> tables(DgDbSource source) throws DubboProviderException {
		try (Connection conn = EtlJdbc.connect(MemoryStore.as(source, EtlDbSource.class))) {
			return EtlJdbc.tables(conn);
		} catch (SQLException e) {
			throw new DubboProviderException("cannot read the tables: " + e.getMessage());
		}
	}

	/** The column definitions of the source table (only its own rows: the name is a pattern): name, type and, where the type takes them, size and scale. */
	private static String columns(Connection from, Connection to, String table) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (ResultSet rs = from.getMetaData().getColumns(from.getCatalog(), from.getSchema(), table, "%")) {
			while (rs.next()) {
				if (!table.equals(rs.getString("TABLE_NAME"))) {
					continue;
				}
				int type = rs.getInt("DATA_TYPE");
				String def = EtlJdbc.quote(to, rs.getString("COLUMN_NAME")) + " " + rs.getString("TYPE_NAME");
				if (type == Types.CHAR || type == Types.VARCHAR || type == Types.NCHAR || type == Types.NVARCHAR
						|| type == Types.BINARY || type == Types.VARBINARY) {
					def += "(" + rs.getInt("COLUMN_SIZE") + ")";
				} else if (type == Types.DECIMAL || type == Types.NUMERIC) {
					def += "(" + rs.getInt("COLUMN_SIZE") + "," + rs.getInt("DECIMAL_DIGITS") + ")";
				}
				sb.append(sb.length() == 0 ? "" : ", ").append(def);
			}
		}
		return sb.toString();
	}
}
