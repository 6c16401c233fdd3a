/*
 * Provider stand-in (not the real provider program, cluster nodes, scheduler or workflow engine):
 * records the state changes (start, stop, deploy, publish) of ETL (and DG) records in the store, and
 * answers a cluster node's details from its recorded state.
 */
package stubs.etl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.etl.EtlClusterNode;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import stubs.MemoryStore;

public final class EtlStates {

	private EtlStates() {
	}

	/** The records of the comma-separated ids, or null when ids is blank or one of them is unknown. */
	public static <T> List<T> all(Class<T> type, String ids) {
		if (ids == null || ids.trim().isEmpty()) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		for (String id : ids.split(",")) {
			T record = MemoryStore.get(type, id.trim());
			if (record == null) {
				return null;
			}
			list.add(record);
		}
		return list;
	}

	/** Sets the values on every record of the ids; false (and nothing changed) when one is unknown. */
	public static <T> boolean mark(Class<T> type, String ids, Map<String, Object> values) {
		List<T> records = all(type, ids);
		if (records == null) {
			return false;
		}
		for (T record : records) {
			JSONObject json = (JSONObject) JSON.toJSON(record);
			json.putAll(values);
			MemoryStore.update(json.toJavaObject(type));
		}
		return true;
	}

	/** The recorded state of the first node (of the entity class given) with this ip; null when there is none. */
	public static ClusterNodeInfo node(Class<?> type, String ip) {
		List<?> nodes = MemoryStore.find(type, r -> ip != null && ip.equals(r.getString("ip")));
		if (nodes.isEmpty()) {
			return null;
		}
		EtlClusterNode node = MemoryStore.as(nodes.get(0), EtlClusterNode.class);
		ClusterNodeInfo info = new ClusterNodeInfo();
		info.setIp(ip);
		info.setGroupId(node.getGroupId());
		info.setStatus(node.getStatus() == null ? "0" : node.getStatus());
		return info;
	}
}
