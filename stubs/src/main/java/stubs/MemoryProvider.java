/*
 * Provider stand-in (not the real provider program): the common CRUD of every provider interface,
 * done on the in-memory store.
 */
package stubs;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.view.Page;

import java.util.List;
import java.util.Map;

public class MemoryProvider<T> implements DubboBaseInterface<T> {

	protected final Class<T> type;

	public MemoryProvider(Class<T> type) {
		this.type = type;
	}

	@Override
	public T findById(String id) {
		return MemoryStore.get(type, id);
	}

	@Override
	public List<T> findAll() {
		return MemoryStore.find(type, record -> true);
	}

	@Override
	public List<T> findByMap(Map<String, Object> map) {
		return MemoryStore.findByMap(type, map);
	}

	@Override
	public Page findByPage(Page page, Map<String, Object> map) {
		List<T> all = findByMap(map);
		int from = Math.min(Math.max(page.getStartRowNum(), 0), all.size());
		int to = page.getPageSize() > 0 ? Math.min(from + page.getPageSize(), all.size()) : all.size();
		page.setTotal(all.size());
		page.setRows(new java.util.ArrayList<T>(all.subList(from, to)));
		return page;
	}

	@Override
	public String save(T entity) {
		return MemoryStore.insert(entity);
	}

	@Override
	public boolean update(T entity) {
		return MemoryStore.update(entity);
	}

	@Override
	public boolean deleteById(String id) {
		return MemoryStore.delete(type, id);
	}

	/** True when a record other than the one with this id has this value under the key. */
	protected boolean taken(String key, Object value, String id) {
		return value != null && !MemoryStore.find(type,
				record -> String.valueOf(value).equals(record.getString(key)) && !record.getString("id").equals(id))
				.isEmpty();
	}

	/** The first record with this value under the key, or null. */
	protected T first(String key, Object value) {
		List<T> found = findByMap(java.util.Collections.singletonMap(key, value));
		return found.isEmpty() ? null : found.get(0);
	}
}
