/*
 * Provider stand-in (not the real provider program and not a cluster): DG cluster nodes. Starting
 * and stopping a node records its status ("1" started, "0" stopped; see stubs.etl.StartStop); its
 * details are the recorded state.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgClusterNodeProvider;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.dg.DgClusterNode;

import stubs.MemoryStore;
import stubs.etl.EtlStates;
import stubs.etl.StartStop;

public class DgClusterNodeProvider extends StartStop<DgClusterNode> implements IDgClusterNodeProvider {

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
	public ClusterNodeInfo getClusterNodeDetail(String ip) {
		return EtlStates.node(type, ip);
	}
}
