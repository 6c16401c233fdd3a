/*
 * Provider stand-in (not the real provider program): business categories (大主题) and their tree.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvBusinessCategoryProvider;
import com.weltedex.entity.dv.DvBusinessCategory;
import com.weltedex.entity.dv.TreeNode;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;

public class DvBusinessCategoryProvider extends MemoryProvider<DvBusinessCategory> implements IDvBusinessCategoryProvider {

	public DvBusinessCategoryProvider() {
		super(DvBusinessCategory.class);
	}

	/** "exists" when another category has the name. */
	@Override
	public String save(DvBusinessCategory category) {
		return taken("name", category.getName(), category.getId()) ? "exists" : super.save(category);
	}

	@Override
	public List<TreeNode> findTree() {
		return Trees.nest(nodes());
	}

	/** Every category as an unattached node. */
	static List<TreeNode> nodes() {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (DvBusinessCategory c : new DvBusinessCategoryProvider().findAll()) {
			nodes.add(Trees.node(c.getId(), c.getName(), c.getParentId(), "category"));
		}
		return nodes;
	}
}
