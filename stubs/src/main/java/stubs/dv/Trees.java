/*
 * Provider stand-in (not the real provider program): builds the nested trees (dv TreeNode,
 * children under their parent ids) of the dv stand-ins.
 */
package stubs.dv;

import com.weltedex.entity.dv.TreeNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Trees {

	private Trees() {
	}

	static TreeNode node(String id, String name, String parentId, String type) {
		TreeNode node = new TreeNode();
		node.setId(id);
		node.setName(name);
		node.setParentId(parentId);
		node.setType(type);
		return node;
	}

	/** Puts every node under the node its parentId names; a node whose parent is not there is a root. */
	static List<TreeNode> nest(List<TreeNode> nodes) {
		Map<String, TreeNode> byId = new LinkedHashMap<String, TreeNode>();
		for (TreeNode n : nodes) {
			byId.put(n.getId(), n);
		}
		List<TreeNode> roots = new ArrayList<TreeNode>();
		for (TreeNode n : nodes) {
			TreeNode parent = n.getParentId() == null ? null : byId.get(n.getParentId());
			if (parent == null || parent == n) {
				roots.add(n);
			} else {
				parent.getChildren().add(n);
			}
		}
		return roots;
	}
}
