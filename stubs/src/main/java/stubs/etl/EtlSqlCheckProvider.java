/*
 * Provider stand-in (not the real provider program): checks the update condition of a database
 * output step against the live table of the registered database source. The table must exist, and
 * the condition must run on it as a WHERE clause (read-only, at most one row fetched).
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlSqlCheckProvider;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.workflowui.output.dbinsert.DBInsertSet;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import stubs.MemoryStore;

public class EtlSqlCheckProvider implements IEtlSqlCheckProvider {

	@Override
	public boolean checkSql(DBInsertSet set) {
		return check(MemoryStore.get(EtlDbSource.class, set.getDataSourceId()), set);
	}

	/** The check on the given source (also used for DG sources). */
	public static boolean check(EtlDbSource source, DBInsertSet set) {
		if (source == null || set.getTableName() == null) {
			return false;
		}
		try (Connection conn = EtlJdbc.connect(source)) {
			String table = EtlJdbc.table(conn, set.getTableName());
			if (table == null) {
				return false;
			}
			String condition = set.getUpdateCondition();
			if (condition == null || condition.trim().isEmpty()) {
				return true;
			}
			conn.setReadOnly(true);
			try (Statement statement = conn.createStatement()) {
				statement.setMaxRows(1);
				statement.executeQuery("select * from " + EtlJdbc.quote(conn, table) + " where " + condition).close();
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}
}
