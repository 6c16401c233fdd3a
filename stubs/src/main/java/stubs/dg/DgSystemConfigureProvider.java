/*
 * Provider stand-in (not the real provider program): DG system configuration. No licence is
 * installed, so the licence is always refused.
 */
package stubs.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgSystemConfigureProvider;
import com.weltedex.entity.dg.DgSystemConfigure;

import stubs.MemoryProvider;

public class DgSystemConfigureProvider extends MemoryProvider<DgSystemConfigure> implements IDgSystemConfigureProvider {

	public DgSystemConfigureProvider() {
		super(DgSystemConfigure.class);
	}

	@Override
	public String getLicence() throws DubboProviderException {
		throw new DubboProviderException("no licence is installed");
	}
}
