/*
 * Provider stand-in (not the real provider program): service catalogues, linked by parentId.
 * The service trees add the services (RsServiceInfo, by catalogId) as leaves: all of them, or
 * those applied for (RsServiceApp) by the user or by the user's org.
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsServiceCatalogProvider;
import com.weltedex.entity.platform.User;
import com.weltedex.entity.resource.RsServiceApp;
import com.weltedex.entity.resource.RsServiceCatalog;
import com.weltedex.entity.resource.RsServiceInfo;
import com.weltedex.entity.resource.TreeNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsServiceCatalogProvider extends MemoryProvider<RsServiceCatalog> implements IRsServiceCatalogProvider {

	public RsServiceCatalogProvider() {
		super(RsServiceCatalog.class);
	}

	@Override
	public List<TreeNode> findTree() {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (RsServiceCatalog catalog : findAll()) {
			nodes.add(new TreeNode(catalog.getId(), catalog.getName(), null, catalog.getParentId(), false));
		}
		return nodes;
	}

	@Override
	public List<TreeNode> getTreeByServiceApplication(String userId) {
		Set<String> applicants = new HashSet<String>();
		applicants.add(userId);
		User user = MemoryStore.get(User.class, userId);
		if (user != null) {
			applicants.add(user.getOrgId());
		}
		Set<String> services = new HashSet<String>();
		for (RsServiceApp app : MemoryStore.find(RsServiceApp.class, r -> applicants.contains(r.getString("applicant")))) {
			services.add(app.getServiceId());
		}
		return withServices(s -> services.contains(s.getId()));
	}

	@Override
	public List<TreeNode> getTreeByAllService() {
		return withServices(s -> true);
	}

	private List<TreeNode> withServices(Predicate<RsServiceInfo> chosen) {
		List<TreeNode> nodes = findTree();
		for (RsServiceInfo service : MemoryStore.find(RsServiceInfo.class, r -> r.getString("catalogId") != null)) {
			if (chosen.test(service)) {
				nodes.add(new TreeNode(service.getId(), service.getName(), null, service.getCatalogId(), true));
			}
		}
		return nodes;
	}
}
