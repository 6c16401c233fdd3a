/*
 * Provider stand-in (not the real provider program and not a cluster): DG cluster nodes. Starting
 * and stopping a node records its status ("1" started, "0" stopped); its details are the recorded state.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgClusterNodeProvider;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.dg.DgClusterNode;

import java.util.Collections;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlStates;

public class DgClusterNodeProvider extends MemoryProvider<DgClusterNode> implements IDgClusterNodeProvider {

	public DgClusterNodeProvider() {
		super(DgClusterNode.class);
	}

	/** True when another node of the same group has this ip. */
	@Override
	public boolean checkName(DgClusterNode node) {
		return node.getIp() != null && !MemoryStore.find(type, r -> node.getIp().equals(r.getString("ip"))
				&& String.valueOf(node.getGroupId()).equals(String.valueOf(r.getString("groupId")))
				&& !r.getString("id").equals(node.getId())).isEmpty();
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
		DgClusterNode node = ip == null ? null : first("ip", ip);
		if (node == null) {
			return null;
		}
		ClusterNodeInfo info = new ClusterNodeInfo();
		info.setIp(ip);
		info.setGroupId(node.getGroupId());
		info.setStatus(node.getStatus() == null ? "0" : node.getStatus());
		return info;
	}
}
