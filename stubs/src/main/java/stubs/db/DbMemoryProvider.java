/*
 * Provider stand-in (not the real provider program): the common CRUD of the db module's providers
 * (com.weltedex.dubbo.interprovider.db.DubboBaseInterface), done on the in-memory store. A record
 * saved with an id of its own keeps it, since callers go on to use that id.
 */
package stubs.db;

import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.domain.TrackableEntity;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;

import java.util.List;
import java.util.function.Predicate;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DbMemoryProvider<T> extends MemoryProvider<T> implements DubboBaseInterface<T> {

	public DbMemoryProvider(Class<T> type) {
		super(type);
	}

	@Override
	public String save(T entity) {
		String id = entity instanceof TrackableEntity ? ((TrackableEntity) entity).getId() : null;
		if (id != null && !id.trim().isEmpty() && findById(id) == null) {
			return MemoryStore.insert(entity, id);
		}
		return super.save(entity);
	}

	/** Deletes every listed id; true when each of them was there ("" deletes nothing). */
	@Override
	public boolean deleteByIds(String ids) {
		boolean all = true;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				all &= deleteById(id.trim());
			}
		}
		return all;
	}

	/** True when one of the listed records has the status "1" (it runs, or is in use). */
	protected boolean running(String ids) {
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JSONObject record = MemoryStore.as(findById(id.trim()), JSONObject.class);
			if (record != null && "1".equals(record.getString("status"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The records of another module's entity that match; none when that entity is not part of
	 * the program.
	 */
	public static List<?> records(String entityClass, Predicate<JSONObject> filter) {
		try {
			return MemoryStore.find(Class.forName(entityClass), filter);
		} catch (ClassNotFoundException e) {
			return java.util.Collections.emptyList();
		}
	}
}
