/*
 * Provider stand-in (not the real provider program and not a message queue): ETL MQ sources.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlMqSourceProvider;
import com.weltedex.entity.etl.EtlMqSource;

import stubs.MemoryProvider;

public class EtlMqSourceProvider extends MemoryProvider<EtlMqSource> implements IEtlMqSourceProvider {

	public EtlMqSourceProvider() {
		super(EtlMqSource.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("sourceName", name, null);
	}
}
