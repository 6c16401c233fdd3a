/*
 * Provider stand-in (not the real provider program and not a cluster): ETL cluster nodes. Starting
 * and stopping a node records its status ("1" started, "0" stopped; see StartStop); its details are the
 * recorded state.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlClusterNodeProvider;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.etl.EtlClusterNode;

import stubs.MemoryStore;

public class EtlClusterNodeProvider extends StartStop<EtlClusterNode> implements IEtlClusterNodeProvider {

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
	public ClusterNodeInfo getClusterNodeDetail(String ip) {
		return EtlStates.node(type, ip);
	}
}
