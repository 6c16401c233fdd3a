/*
 * Provider stand-in (not the real workflow engine's database adapter): reaches the database that a
 * data source record names over JDBC, with its own driver, url, user and password, and lists its tables.
 */
package stubs.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryStore;
import stubs.db.Jdbc;
import stubs.etl.EtlJdbc;

public class DBFactoryAdapterProvider implements IDBFactoryAdapterProvider {

	@Override
	public List<DBTableInfo> getTable(DatabaseManager databaseManager) throws DubboProviderException {
		return tables(Jdbc.tables(databaseManager));
	}

	@Override
	public boolean getConn(DatabaseManager databaseManager) {
		return Jdbc.available(databaseManager);
	}

	@Override
	public List<DBTableInfo> getTable(EtlDbSource dbSource) throws DubboProviderException {
		if (dbSource == null) {
			throw new DubboProviderException("unknown data source");
		}
		try (Connection conn = EtlJdbc.connect(dbSource)) {
			return tables(EtlJdbc.tables(conn));
		} catch (SQLException e) {
			throw new DubboProviderException("cannot read the tables: " + e.getMessage());
		}
	}

	@Override
	public boolean getConn(EtlDbSource dbSource) {
		if (dbSource == null) {
			return false;
		}
		try (Connection conn = EtlJdbc.connect(dbSource)) {
			return conn.isValid(5);
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public List<DBTableInfo> getTable(DgDbSource dbSource) throws DubboProviderException {
		return getTable(MemoryStore.as(dbSource, EtlDbSource.class));
	}

	@Override
	public boolean getConn(DgDbSource dbSource) {
		return getConn(MemoryStore.as(dbSource, EtlDbSource.class));
	}

	/** The tables, none checked or disabled. */
	private static List<DBTableInfo> tables(List<String> names) {
		List<DBTableInfo> tables = new ArrayList<DBTableInfo>();
		for (String name : names) {
			DBTableInfo table = new DBTableInfo();
			table.setTableName(name);
			table.setChecked("false");
			table.setChkDisabled("false");
			tables.add(table);
		}
		return tables;
	}
}
