/*
 * Provider stand-in (not the real provider program and not a cluster): ETL cluster nodes. Starting
 * and stopping a node records its status ("1" started, "0" stopped); its details are the recorded state.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlClusterNodeProvider;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.etl.EtlClusterNode;

import java.util.Collections;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class EtlClusterNodeProvider extends MemoryProvider<EtlClusterNode> implements IEtlClusterNodeProvider {

	public EtlClusterNodeProvider() {
		super(EtlClusterNode.class);
	}

	@Override
	public boolean checkName(String ip, String groupId) {
		return ip != null && !MemoryStore.find(type,
				r -> ip.equals(r.getString("ip")) && String.valueOf(groupId).equals(String.valueOf(r.getString("groupId"))))
				.isEmpty();
	}

	@Override
	public boolean updateStart(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "1"));
	}

	@Override
	public boolean updateStop(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "0"));
	}

	@Override
	public ClusterNodeInfo getClusterNodeDetail(String ip) {
		List<EtlClusterNode> nodes = MemoryStore.find(type, r -> ip != null && ip.equals(r.getString("ip")));
		if (nodes.isEmpty()) {
			return null;
		}
		ClusterNodeInfo info = new ClusterNodeInfo();
		info.setIp(ip);
		info.setGroupId(nodes.get(0).getGroupId());
		info.setStatus(nodes.get(0).getStatus() == null ? "0" : nodes.get(0).getStatus());
		return info;
	}
}
