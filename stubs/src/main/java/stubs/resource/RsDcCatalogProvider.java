/*
 * Provider stand-in (not the real provider program): the data catalogue trees. Nodes are the
 * stored RsDcCatalog records (linked by parentId) and, as leaves, the RsDcItem records of each
 * catalogue: all of them, those published to an org (RsRpPublishData: dcItemId, dgCatalogId = org
 * id) or those the org has favourited (RsUserFavoriteData: tableId, orgId).
 */
package stubs.resource;

import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.dubbo.interprovider.resource.IRsDcCatalogProvider;
import com.weltedex.entity.resource.RsDcCatalog;
import com.weltedex.entity.resource.RsDcItem;
import com.weltedex.entity.resource.RsUserFavoriteData;
import com.weltedex.entity.resource.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsDcCatalogProvider extends MemoryProvider<RsDcCatalog> implements IRsDcCatalogProvider {

	public RsDcCatalogProvider() {
		super(RsDcCatalog.class);
	}

	@Override
	public List<TreeNode> getCatalogTreeNodes() {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (RsDcCatalog catalog : findAll()) {
			nodes.add(new TreeNode(catalog.getId(), catalog.getName(), null, catalog.getParentId(), false));
		}
		return nodes;
	}

	@Override
	public List<TreeNode> getCatalogTreeNodesWithTable() {
		return withItems(item -> true, null);
	}

	@Override
	public List<TreeNode> getCatalogTreeNodesWithPublishTable(String orgId, boolean withIcon) {
		return withItems(item -> published(item.getId(), orgId), withIcon ? orgId : null);
	}

	@Override
	public List<TreeNode> getCatalogTreeNodesWithFavoriteTable(String orgId) {
		return withItems(item -> favourite(item.getId(), orgId), null);
	}

	/** The catalogues, then the chosen items as leaves; with iconOrg, each leaf shows whether that org favourited it. */
	private List<TreeNode> withItems(Predicate<RsDcItem> chosen, String iconOrg) {
		List<TreeNode> nodes = getCatalogTreeNodes();
		for (RsDcItem item : MemoryStore.find(RsDcItem.class, r -> r.getString("dcCategoryId") != null)) {
			if (chosen.test(item)) {
				TreeNode node = new TreeNode(item.getId(), item.getName(), item.getSourceId(), item.getDcCategoryId(), true);
				if (iconOrg != null) {
					node.setIcon(ConfigHelper.getValue(favourite(item.getId(), iconOrg) ? "filled.star" : "void.star"));
				}
				nodes.add(node);
			}
		}
		return nodes;
	}

	static boolean published(String itemId, String orgId) {
		return orgId != null && !RsRpPublishDataProvider.of(itemId, orgId).isEmpty();
	}

	static boolean favourite(String itemId, String orgId) {
		return !MemoryStore.find(RsUserFavoriteData.class,
				r -> itemId.equals(r.getString("tableId")) && orgId != null && orgId.equals(r.getString("orgId"))).isEmpty();
	}
}
