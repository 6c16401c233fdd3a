/*
 * Provider stand-in (not the real provider program): services. A catalogue's services are those
 * with its catalogId; with a client id, only those the client's app is authorised for
 * (RsServiceAuthInfo). updateStatus records the status alone.
 */
package stubs.resource;

import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInfoProvider;
import com.weltedex.entity.resource.RsServiceAuthInfo;
import com.weltedex.entity.resource.RsServiceInfo;
import com.weltedex.entity.resource.TreeNode;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsServiceInfoProvider extends MemoryProvider<RsServiceInfo> implements IRsServiceInfoProvider {

	public RsServiceInfoProvider() {
		super(RsServiceInfo.class);
	}

	@Override
	public List<TreeNode> getServiceByCatalog(String clientId, String catalogId) {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (RsServiceInfo service : MemoryStore.find(RsServiceInfo.class,
				r -> StringUtils.isBlank(catalogId) || catalogId.equals(r.getString("catalogId")))) {
			if (StringUtils.isBlank(clientId) || !MemoryStore.find(RsServiceAuthInfo.class,
					r -> clientId.equals(r.getString("clientId")) && service.getId().equals(r.getString("serviceId"))).isEmpty()) {
				nodes.add(new TreeNode(service.getId(), service.getName(), null, service.getCatalogId(), true));
			}
		}
		return nodes;
	}

	@Override
	public boolean updateStatus(RsServiceInfo service) {
		RsServiceInfo status = new RsServiceInfo();
		status.setId(service.getId());
		status.setStatus(service.getStatus());
		return MemoryStore.update(status);
	}
}
