/*
 * Provider stand-in (not the real provider program): the servers index libraries live on.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IServerProvider;
import com.weltedex.entity.db.IndexManager;
import com.weltedex.entity.db.Server;

import java.util.Arrays;
import java.util.List;

import stubs.MemoryStore;

public class ServerProvider extends DbMemoryProvider<Server> implements IServerProvider {

	public ServerProvider() {
		super(Server.class);
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	/** True when an index library is on one of the servers. */
	@Override
	public boolean checkDelStatus(String ids) {
		List<String> list = Arrays.asList((ids == null ? "" : ids).split(","));
		return !MemoryStore.find(IndexManager.class,
				r -> r.getJSONObject("storageServer") != null && list.contains(r.getJSONObject("storageServer").getString("id"))).isEmpty();
	}
}
