/*
 * Provider stand-in (not the real workflow engine's database adapter): connects to registered
 * database sources with their own JDBC driver, url, user and password, and lists their tables.
 */
package stubs.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.etl.EtlJdbc;

public class DBFactoryAdapterProvider implements IDBFactoryAdapterProvider {

	@Override
	public List<DBTableInfo> getTable(EtlDbSource dbSource) throws DubboProviderException {
		if (dbSource == null) {
			throw new DubboProviderException("unknown data source");
		}
		try (Connection conn = EtlJdbc.connect(dbSource)) {
			List<DBTableInfo> list = new ArrayList<DBTableInfo>();
			for (String name : EtlJdbc.tables(conn)) {
				DBTableInfo info = new DBTableInfo();
				info.setTableName(name);
				info.setChecked("false");
				info.setChkDisabled("false");
				list.add(info);
			}
			return list;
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
}
