/*
 * Provider stand-in (not the real provider program): index libraries. Saving one makes its index
 * (named after it) in the Elasticsearch stand-in (stubs.db.Elastic); records read carry their
 * whole server.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IIndexManagerProvider;
import com.weltedex.entity.db.IndexDoctype;
import com.weltedex.entity.db.IndexManager;
import com.weltedex.entity.db.IndexRule;
import com.weltedex.entity.db.Server;

import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class IndexManagerProvider extends DbMemoryProvider<IndexManager> implements IIndexManagerProvider {

	public IndexManagerProvider() {
		super(IndexManager.class);
	}

	private static IndexManager withServer(IndexManager manager) {
		if (manager != null && manager.getStorageServer() != null) {
			Server server = MemoryStore.get(Server.class, manager.getStorageServer().getId());
			manager.setStorageServer(server == null ? manager.getStorageServer() : server);
		}
		return manager;
	}

	@Override
	public IndexManager findById(String id) {
		return withServer(super.findById(id));
	}

	@Override
	public List<IndexManager> findAll() {
		List<IndexManager> list = super.findAll();
		list.forEach(IndexManagerProvider::withServer);
		return list;
	}

	@Override
	public List<IndexManager> findByMap(Map<String, Object> map) {
		List<IndexManager> list = super.findByMap(map);
		list.forEach(IndexManagerProvider::withServer);
		return list;
	}

	@Override
	public String save(IndexManager manager) {
		String id = super.save(manager);
		Elastic.createIndex(Elastic.cluster(manager), manager.getName());
		return id;
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	@Override
	public boolean checkIsUse(String id) {
		return !MemoryStore.find(IndexDoctype.class, r -> String.valueOf(id).equals(r.getString("indexManagerId"))).isEmpty()
				|| !MemoryStore.find(IndexRule.class, r -> String.valueOf(id).equals(r.getString("indexId"))).isEmpty();
	}

	/** Refused while one of them has doc types or rules. */
	@Override
	public boolean deleteByIds(String ids) {
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (checkIsUse(id.trim())) {
				return false;
			}
		}
		return super.deleteByIds(ids);
	}

	@Override
	public String[] getDoctypes(String id) throws DubboProviderException {
		IndexManager manager = Elastic.manager(id);
		return Elastic.types(Elastic.cluster(manager), manager.getName());
	}
}
