/*
 * Provider stand-in (not the real provider program): the in-memory store that every stand-in
 * provider keeps its records in. One table per entity class; records are kept as JSON text, so
 * callers always get copies.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class MemoryStore {

	private static final Map<String, Map<String, String>> TABLES = new LinkedHashMap<String, Map<String, String>>();

	private MemoryStore() {
	}

	/** Loads the seed file: {"entity class name": [records...]} */
	public static synchronized void seed(String resource) throws Exception {
		try (InputStream in = MemoryStore.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException("seed file " + resource + " is not on the classpath");
			}
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (String table : seed.keySet()) {
				JSONArray records = seed.getJSONArray(table);
				for (int i = 0; i < records.size(); i++) {
					JSONObject record = records.getJSONObject(i);
					table(table).put(record.getString("id"), record.toJSONString());
				}
			}
		}
	}

	private static Map<String, String> table(String name) {
		return TABLES.computeIfAbsent(name, n -> new LinkedHashMap<String, String>());
	}

	public static synchronized <T> T get(Class<T> type, String id) {
		String text = id == null ? null : table(type.getName()).get(id);
		return text == null ? null : JSON.parseObject(text, type);
	}

	public static synchronized <T> List<T> find(Class<T> type, Predicate<JSONObject> filter) {
		List<T> list = new ArrayList<T>();
		for (String text : table(type.getName()).values()) {
			JSONObject record = JSON.parseObject(text);
			if (filter.test(record)) {
				list.add(record.toJavaObject(type));
			}
		}
		return list;
	}

	/** Records whose text equals the text of every non-null value; keys the entity lacks are ignored. */
	public static <T> List<T> findByMap(Class<T> type, Map<String, Object> map) {
		return find(type, record -> matches(type, record, map));
	}

	public static boolean matches(Class<?> type, JSONObject record, Map<String, Object> map) {
		if (map == null) {
			return true;
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (e.getValue() == null || !hasProperty(type, e.getKey())) {
				continue;
			}
			Object value = e.getValue() instanceof Date ? ((Date) e.getValue()).getTime() : e.getValue();
			if (!String.valueOf(value).equals(String.valueOf(record.get(e.getKey())))) {
				return false;
			}
		}
		return true;
	}

	static boolean hasProperty(Class<?> type, String name) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				c.getDeclaredField(name);
				return true;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return false;
	}

	/** Inserts a copy with a new id; returns the id. */
	public static synchronized String insert(Object entity) {
		return insert(entity, UUID.randomUUID().toString().replace("-", ""));
	}

	/** Inserts (or replaces) a copy under the given id; returns the id. */
	public static synchronized String insert(Object entity, String id) {
		JSONObject record = (JSONObject) JSON.toJSON(entity);
		record.put("id", id);
		table(entity.getClass().getName()).put(id, record.toJSONString());
		return id;
	}

	/** Copies the non-null fields onto the stored record; false when the id is unknown. */
	public static synchronized boolean update(Object entity) {
		JSONObject changes = (JSONObject) JSON.toJSON(entity);
		Map<String, String> table = table(entity.getClass().getName());
		String text = changes.getString("id") == null ? null : table.get(changes.getString("id"));
		if (text == null) {
			return false;
		}
		JSONObject record = JSON.parseObject(text);
		changes.values().removeIf(v -> v == null);
		record.putAll(changes);
		table.put(record.getString("id"), record.toJSONString());
		return true;
	}

	/** Replaces the stored record with a copy of the entity, null fields included; false when the id is unknown. */
	public static synchronized boolean replace(Object entity) {
		JSONObject record = (JSONObject) JSON.toJSON(entity);
		Map<String, String> table = table(entity.getClass().getName());
		if (record.getString("id") == null || !table.containsKey(record.getString("id"))) {
			return false;
		}
		table.put(record.getString("id"), record.toJSONString());
		return true;
	}

	/** A copy of the record read as another entity class with the same field names; null for null. */
	public static <T> T as(Object record, Class<T> type) {
		return record == null ? null : JSON.parseObject(JSON.toJSONString(record), type);
	}

	public static synchronized boolean delete(Class<?> type, String id) {
		return id != null && table(type.getName()).remove(id) != null;
	}
}
