/*
 * Provider stand-in (not the real provider program): checks the update condition of a database
 * output step against the live table of the registered DG database source, as the ETL stand-in does.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgSqlCheckProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.workflowui.output.dbinsert.DBInsertSet;

import stubs.MemoryStore;
import stubs.etl.EtlSqlCheckProvider;

public class DgSqlCheckProvider implements IDgSqlCheckProvider {

	@Override
	public boolean checkSql(DBInsertSet set) {
		return EtlSqlCheckProvider.check(MemoryStore.as(MemoryStore.get(DgDbSource.class, set.getDataSourceId()), EtlDbSource.class), set);
	}
}
