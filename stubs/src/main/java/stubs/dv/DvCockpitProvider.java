/*
 * Provider stand-in (not the real provider program): cockpits and their flat tree.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvCockpitProvider;
import com.weltedex.entity.dv.DvCockpit;
import com.weltedex.entity.resource.TreeNode;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;

public class DvCockpitProvider extends MemoryProvider<DvCockpit> implements IDvCockpitProvider {

	public DvCockpitProvider() {
		super(DvCockpit.class);
	}

	/** "exists" when another cockpit has the name. */
	@Override
	public String save(DvCockpit cockpit) {
		return taken("name", cockpit.getName(), cockpit.getId()) ? "exists" : super.save(cockpit);
	}

	/** One node a cockpit, pId its parent; a leaf when no cockpit names it as parent. */
	@Override
	public List<TreeNode> findTree() {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (DvCockpit c : findAll()) {
			nodes.add(new TreeNode(c.getId(), c.getName(), c.getOrgId(), c.getParentId(), first("parentId", c.getId()) == null));
		}
		return nodes;
	}
}
