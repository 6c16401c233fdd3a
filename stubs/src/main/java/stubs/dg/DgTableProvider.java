/*
 * Provider stand-in (not the real provider program): DG tables and their columns, read from the
 * live tables of the registered DG database sources, as the ETL stand-in does (see stubs.etl.SourceTables).
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgTableProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.dg.DgTable;
import com.weltedex.entity.dg.DgTableColumn;

import stubs.etl.SourceTables;

public class DgTableProvider extends SourceTables<DgTable> implements IDgTableProvider {

	public DgTableProvider() {
		super(DgTable.class, DgDbSource.class, DgTableColumn.class);
	}
}
