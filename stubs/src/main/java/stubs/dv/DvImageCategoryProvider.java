/*
 * Provider stand-in (not the real provider program): chart library categories and their tree.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvImageCategoryProvider;
import com.weltedex.entity.dv.DvImageCategory;
import com.weltedex.entity.dv.TreeNode;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;

public class DvImageCategoryProvider extends MemoryProvider<DvImageCategory> implements IDvImageCategoryProvider {

	public DvImageCategoryProvider() {
		super(DvImageCategory.class);
	}

	@Override
	public List<TreeNode> getImageCatagoryTree() {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (DvImageCategory c : findAll()) {
			nodes.add(Trees.node(c.getId(), c.getName(), c.getParentId(), "category"));
		}
		return Trees.nest(nodes);
	}
}
