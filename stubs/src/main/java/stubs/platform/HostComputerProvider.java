/*
 * Provider stand-in (not the real provider program): hosts, with the name and IP checks; a host
 * whose name or IP another host has is not saved ("exists").
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IHostComputerProvider;
import com.weltedex.entity.platform.HostComputer;

import stubs.MemoryProvider;

public class HostComputerProvider extends MemoryProvider<HostComputer> implements IHostComputerProvider {

	public HostComputerProvider() {
		super(HostComputer.class);
	}

	@Override
	public boolean checkName(HostComputer hostComputer) {
		return taken("name", hostComputer.getName(), hostComputer.getId());
	}

	@Override
	public boolean checkIp(HostComputer hostComputer) {
		return taken("ip", hostComputer.getIp(), hostComputer.getId());
	}

	@Override
	public String save(HostComputer hostComputer) {
		if (checkName(hostComputer) || checkIp(hostComputer)) {
			return "exists";
		}
		return super.save(hostComputer);
	}
}
