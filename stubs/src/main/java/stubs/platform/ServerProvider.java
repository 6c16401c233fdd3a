/*
 * Provider stand-in (not the real provider program): servers, with the name check.
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IServerProvider;
import com.weltedex.entity.platform.Server;

import stubs.MemoryProvider;

public class ServerProvider extends MemoryProvider<Server> implements IServerProvider {

	public ServerProvider() {
		super(Server.class);
	}

	@Override
	public boolean checkName(Server server) {
		return taken("name", server.getName(), server.getId());
	}
}
