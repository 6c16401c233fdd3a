/*
 * Provider stand-in (not the real provider program): business objects with their sources (subs),
 * their publish status and the trees of the cockpit picker and of the analysis page.
 */
package stubs.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectProvider;
import com.weltedex.entity.dv.DvBusinessObject;
import com.weltedex.entity.dv.DvBusinessObjectPublish;
import com.weltedex.entity.dv.DvBusinessObjectSub;
import com.weltedex.entity.dv.DvCockpitDetail;
import com.weltedex.entity.dv.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DvBusinessObjectProvider extends MemoryProvider<DvBusinessObject> implements IDvBusinessObjectProvider {

	public DvBusinessObjectProvider() {
		super(DvBusinessObject.class);
	}

	@Override
	public String saveBusObject(DvBusinessObject object) throws DubboProviderException {
		if (object == null) {
			throw new DubboProviderException("业务对象为空");
		}
		if (!MemoryStore.find(type, r -> Objects.equals(object.getName(), r.getString("name"))
				&& Objects.equals(object.getCategoryId(), r.getString("categoryId"))).isEmpty()) {
			throw new DubboProviderException("该分类下已有同名业务对象：" + object.getName());
		}
		List<DvBusinessObjectSub> subs = object.getSubList();
		object.setSubList(null);
		String id = MemoryStore.insert(object);
		saveSubs(id, subs);
		return id;
	}

	@Override
	public boolean deleteBusObjAndSub(String id) {
		deleteSubs(id);
		return MemoryStore.delete(type, id);
	}

	@Override
	public boolean updateBusAndSub(DvBusinessObject object) {
		List<DvBusinessObjectSub> subs = object.getSubList();
		object.setSubList(null);
		if (!MemoryStore.update(object)) {
			return false;
		}
		if (subs != null) {
			deleteSubs(object.getId());
			saveSubs(object.getId(), subs);
		}
		return true;
	}

	/** True when every id in businessIds was found and took the status. */
	@Override
	public boolean updateStatus(DvBusinessObject object) {
		if (object.getBusinessIds() == null || object.getBusinessIds().trim().isEmpty()) {
			return false;
		}
		boolean all = true;
		for (String id : object.getBusinessIds().split(",")) {
			DvBusinessObject change = new DvBusinessObject();
			change.setId(id.trim());
			change.setStatus(object.getStatus());
			all &= MemoryStore.update(change);
		}
		return all;
	}

	/** Categories, the org's published objects under them, their publishes under those. */
	@Override
	public List<TreeNode> getBusinessObjectList(String orgId, String cockpitId) {
		Set<String> onCockpit = new HashSet<String>();
		if (cockpitId != null) {
			for (DvCockpitDetail d : MemoryStore.findByMap(DvCockpitDetail.class, map("cockpitId", cockpitId))) {
				onCockpit.add(d.getBusinessPublishId());
			}
		}
		List<TreeNode> nodes = DvBusinessCategoryProvider.nodes();
		for (TreeNode category : new ArrayList<TreeNode>(nodes)) {
			Map<String, Object> where = map("categoryId", category.getId());
			where.put("orgId", orgId);
			where.put("status", "1");
			for (DvBusinessObject o : findByMap(where)) {
				TreeNode node = Trees.node(o.getId(), o.getName(), category.getId(), "business");
				for (DvBusinessObjectPublish p : MemoryStore.findByMap(DvBusinessObjectPublish.class, map("businessId", o.getId()))) {
					TreeNode publish = Trees.node(p.getId(), p.getName(), o.getId(), "publish");
					publish.setChecked(onCockpit.contains(p.getId()));
					node.getChildren().add(publish);
				}
				nodes.add(node);
			}
		}
		return Trees.nest(nodes);
	}

	/** The org's objects of the category, each with its sources under it. */
	@Override
	public List<TreeNode> getBusiObjsTree(String categoryId, String orgId) {
		Map<String, Object> where = map("categoryId", categoryId);
		where.put("orgId", orgId);
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (DvBusinessObject o : findByMap(where)) {
			TreeNode node = Trees.node(o.getId(), o.getName(), categoryId, "business");
			for (DvBusinessObjectSub s : subs(o.getId())) {
				node.getChildren().add(Trees.node(s.getId(), s.getTableName(), o.getId(), "sub"));
			}
			nodes.add(node);
		}
		return nodes;
	}

	static List<DvBusinessObjectSub> subs(String businessId) {
		return MemoryStore.findByMap(DvBusinessObjectSub.class, map("businessId", businessId));
	}

	private static void saveSubs(String businessId, List<DvBusinessObjectSub> subs) {
		for (DvBusinessObjectSub s : subs == null ? new ArrayList<DvBusinessObjectSub>() : subs) {
			s.setBusinessId(businessId);
			MemoryStore.insert(s);
		}
	}

	private static void deleteSubs(String businessId) {
		for (DvBusinessObjectSub s : subs(businessId)) {
			MemoryStore.delete(DvBusinessObjectSub.class, s.getId());
		}
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, value);
		return map;
	}
}
