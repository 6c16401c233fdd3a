/*
 * Provider stand-in (not the real provider program): monitoring types, with the name check.
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IMonitorTypeProvider;
import com.weltedex.entity.platform.MonitorType;

import stubs.MemoryProvider;

public class MonitorTypeProvider extends MemoryProvider<MonitorType> implements IMonitorTypeProvider {

	public MonitorTypeProvider() {
		super(MonitorType.class);
	}

	@Override
	public boolean checkName(MonitorType monitorType) {
		return taken("name", monitorType.getName(), monitorType.getId());
	}
}
