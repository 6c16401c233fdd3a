/*
 * Provider stand-in (not the real provider program): ETL tables and their columns, read from the
 * live tables of the registered database sources (see SourceTables).
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlTableProvider;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.entity.etl.EtlTable;
import com.weltedex.entity.etl.EtlTableColumn;

public class EtlTableProvider extends SourceTables<EtlTable> implements IEtlTableProvider {

	public EtlTableProvider() {
		super(EtlTable.class, EtlDbSource.class, EtlTableColumn.class);
	}
}
