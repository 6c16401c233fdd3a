/*
 * Provider stand-in (not the real provider program): ETL cluster groups.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlClusterGroupProvider;
import com.weltedex.entity.etl.EtlClusterGroup;

import stubs.MemoryProvider;

public class EtlClusterGroupProvider extends MemoryProvider<EtlClusterGroup> implements IEtlClusterGroupProvider {

	public EtlClusterGroupProvider() {
		super(EtlClusterGroup.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}
}
