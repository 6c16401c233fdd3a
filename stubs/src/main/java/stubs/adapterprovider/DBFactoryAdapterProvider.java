/*
 * Provider stand-in (not the real provider program): the workflow's database adapter, which reaches
 * the database a data source names over JDBC.
 */
package stubs.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.db.Jdbc;

public class DBFactoryAdapterProvider implements IDBFactoryAdapterProvider {

	/** The tables, none checked or disabled. */
	@Override
	public List<DBTableInfo> getTable(DatabaseManager databaseManager) throws DubboProviderException {
		List<DBTableInfo> tables = new ArrayList<DBTableInfo>();
		for (String name : Jdbc.tables(databaseManager)) {
			DBTableInfo table = new DBTableInfo();
			table.setTableName(name);
			table.setChecked("false");
			table.setChkDisabled("false");
			tables.add(table);
		}
		return tables;
	}

	@Override
	public boolean getConn(DatabaseManager databaseManager) {
		return Jdbc.available(databaseManager);
	}
}
