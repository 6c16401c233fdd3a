/*
 * Provider stand-in (not the real provider program): ETL database sources.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlDbSourceProvider;
import com.weltedex.entity.etl.EtlDbSource;

import stubs.MemoryProvider;

public class EtlDbSourceProvider extends MemoryProvider<EtlDbSource> implements IEtlDbSourceProvider {

	public EtlDbSourceProvider() {
		super(EtlDbSource.class);
	}

	@Override
	public boolean checkName(EtlDbSource dbSource) {
		return taken("sourceName", dbSource.getSourceName(), dbSource.getId());
	}
}
