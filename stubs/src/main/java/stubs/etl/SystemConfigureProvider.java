/*
 * Provider stand-in (not the real provider program): ETL system configuration. No licence is
 * installed, so the licence is always refused.
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.etl.ISystemConfigureProvider;
import com.weltedex.entity.etl.SystemConfigure;

import stubs.MemoryProvider;

public class SystemConfigureProvider extends MemoryProvider<SystemConfigure> implements ISystemConfigureProvider {

	public SystemConfigureProvider() {
		super(SystemConfigure.class);
	}

	@Override
	public String getLicence() throws DubboProviderException {
		throw new DubboProviderException("no licence is installed");
	}
}
