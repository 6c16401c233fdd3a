/*
 * Provider stand-in (not the real provider program and not a message queue): DG MQ sources.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgMqSourceProvider;
import com.weltedex.entity.dg.DgMqSource;

import stubs.MemoryProvider;

public class DgMqSourceProvider extends MemoryProvider<DgMqSource> implements IDgMqSourceProvider {

	public DgMqSourceProvider() {
		super(DgMqSource.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("sourceName", name, null);
	}
}
