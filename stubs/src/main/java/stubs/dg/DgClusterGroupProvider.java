/*
 * Provider stand-in (not the real provider program): DG cluster groups.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgClusterGroupProvider;
import com.weltedex.entity.dg.DgClusterGroup;

import stubs.MemoryProvider;

public class DgClusterGroupProvider extends MemoryProvider<DgClusterGroup> implements IDgClusterGroupProvider {

	public DgClusterGroupProvider() {
		super(DgClusterGroup.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}
}
