/*
 * Stand-in for Elasticsearch (not to be had here): a plain in-memory store of clusters (named
 * "ip:port/clusterName"), their indexes, each index's document types with their mapping (field ->
 * type) and documents (id -> fields). Nothing is searched or analysed; nothing is kept after the
 * stand-in stops. Callers get copies.
 */
package stubs.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.IndexManager;
import com.weltedex.entity.db.Server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public final class Elastic {

	private static final class DocType {
		final Map<String, String> properties = new LinkedHashMap<String, String>();
		final Map<String, Map<String, Object>> docs = new LinkedHashMap<String, Map<String, Object>>();
	}

	/** cluster -> index -> type */
	private static final Map<String, Map<String, Map<String, DocType>>> CLUSTERS = new LinkedHashMap<String, Map<String, Map<String, DocType>>>();

	private static long nextId;

	private Elastic() {
	}

	public static String cluster(Object ip, Object port, Object clusterName) {
		return ip + ":" + port + "/" + clusterName;
	}

	/** The cluster of the index manager (its server's ip, its port and cluster name). */
	public static String cluster(IndexManager manager) {
		Server server = manager.getStorageServer() == null ? null
				: MemoryStore.get(Server.class, manager.getStorageServer().getId());
		return cluster(server == null ? null : server.getIp(), manager.getPort(), manager.getClusterName());
	}

	/** The index manager with its server filled in; an exception when it does not exist. */
	public static IndexManager manager(String id) throws DubboProviderException {
		IndexManager manager = MemoryStore.get(IndexManager.class, id);
		if (manager == null) {
			throw new DubboProviderException("the index " + id + " does not exist");
		}
		return manager;
	}

	private static Map<String, Map<String, DocType>> indexes(String cluster) {
		return CLUSTERS.computeIfAbsent(cluster, c -> new LinkedHashMap<String, Map<String, DocType>>());
	}

	private static DocType type(String cluster, String index, String type) {
		Map<String, DocType> types = indexes(cluster).get(index);
		return types == null ? null : types.get(type);
	}

	public static synchronized void createIndex(String cluster, String index) {
		indexes(cluster).computeIfAbsent(index, i -> new LinkedHashMap<String, DocType>());
	}

	public static synchronized boolean hasIndex(String cluster, String index) {
		return indexes(cluster).containsKey(index);
	}

	public static synchronized String[] types(String cluster, String index) {
		Map<String, DocType> types = indexes(cluster).get(index);
		return types == null ? new String[0] : types.keySet().toArray(new String[0]);
	}

	public static synchronized Map<String, String[]> indexesAndTypes(String cluster) {
		Map<String, String[]> all = new LinkedHashMap<String, String[]>();
		for (Map.Entry<String, Map<String, DocType>> e : indexes(cluster).entrySet()) {
			all.put(e.getKey(), e.getValue().keySet().toArray(new String[0]));
		}
		return all;
	}

	/** The type's mapping (field -> type), or null when there is no such type. */
	public static synchronized Map<String, String> properties(String cluster, String index, String type) {
		DocType docType = type(cluster, index, type);
		return docType == null ? null : new LinkedHashMap<String, String>(docType.properties);
	}

	/** Adds the fields to the type's mapping, making the type if needed; false when there is no such index. */
	public static synchronized boolean putMapping(String cluster, String index, String type, Map<String, String> properties) {
		Map<String, DocType> types = indexes(cluster).get(index);
		if (types == null) {
			return false;
		}
		DocType docType = types.computeIfAbsent(type, t -> new DocType());
		properties.forEach(docType.properties::putIfAbsent);
		return true;
	}

	/** Stores a document under a new id (the type must exist); returns the id. */
	public static synchronized String index(String cluster, String index, String type, Map<String, Object> doc) {
		String id = String.valueOf(++nextId);
		type(cluster, index, type).docs.put(id, copy(doc));
		return id;
	}

	private static Map<String, Object> copy(Map<String, Object> doc) {
		return JSON.parseObject(JSON.toJSONString(doc));
	}

	/** The type's documents, each with its id under "_id"; empty when there is no such type. */
	public static synchronized List<Map<String, Object>> docs(String cluster, String index, String type) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		DocType docType = type(cluster, index, type);
		if (docType != null) {
			for (Map.Entry<String, Map<String, Object>> e : docType.docs.entrySet()) {
				Map<String, Object> doc = new LinkedHashMap<String, Object>();
				doc.put("_id", e.getKey());
				doc.putAll(copy(e.getValue()));
				list.add(doc);
			}
		}
		return list;
	}

	public static synchronized Map<String, Object> get(String cluster, String index, String type, String id) {
		DocType docType = type(cluster, index, type);
		Map<String, Object> doc = docType == null ? null : docType.docs.get(id);
		return doc == null ? null : copy(doc);
	}

	/** Deletes the listed documents; the number deleted. */
	public static synchronized int delete(String cluster, String index, String type, String ids) {
		DocType docType = type(cluster, index, type);
		int n = 0;
		for (String id : docType == null || ids == null ? new String[0] : ids.split(",")) {
			n += docType.docs.remove(id.trim()) == null ? 0 : 1;
		}
		return n;
	}

	/** Deletes the type's documents, keeping its mapping; false when there is no such type. */
	public static synchronized boolean clear(String cluster, String index, String type) {
		DocType docType = type(cluster, index, type);
		if (docType != null) {
			docType.docs.clear();
		}
		return docType != null;
	}

	/** Deletes the type with its documents; false when there is no such type. */
	public static synchronized boolean dropType(String cluster, String index, String type) {
		Map<String, DocType> types = indexes(cluster).get(index);
		return types != null && types.remove(type) != null;
	}
}
