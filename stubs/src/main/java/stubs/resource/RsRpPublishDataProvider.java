/*
 * Provider stand-in (not the real provider program): data publishing. One record per item and
 * org (dgCatalogId holds the org id): saving a pair already published replaces that record and its
 * columns under its id. Saving keeps its columnList as RsRpDataAuth records of the publication,
 * and deleting it drops them. Theme pages list the publications of data
 * catalogue items (RsDcItem), primary pages those of target items (RsDgItemTarget); deptId
 * narrows them to one org. The org tree is the org catalogues (RsDgCatalog).
 */
package stubs.resource;

import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.dubbo.interprovider.resource.IRsRpPublishDataProvider;
import com.weltedex.entity.resource.RsDcItem;
import com.weltedex.entity.resource.RsDgCatalog;
import com.weltedex.entity.resource.RsDgItemTarget;
import com.weltedex.entity.resource.RsRpDataAuth;
import com.weltedex.entity.resource.RsRpPublishData;
import com.weltedex.entity.resource.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsRpPublishDataProvider extends MemoryProvider<RsRpPublishData> implements IRsRpPublishDataProvider {

	public RsRpPublishDataProvider() {
		super(RsRpPublishData.class);
	}

	@Override
	public String save(RsRpPublishData publish) {
		List<RsRpDataAuth> columns = publish.getColumnList();
		publish.setColumnList(null);
		publish.setOrgIds(null);
		List<RsRpPublishData> same = of(publish.getDcItemId(), publish.getDgCatalogId());
		String id = same.isEmpty() ? super.save(publish) : MemoryStore.insert(publish, same.get(0).getId());
		dropColumns(id);
		for (RsRpDataAuth column : columns == null ? new ArrayList<RsRpDataAuth>() : columns) {
			column.setId(null);
			column.setPublishId(id);
			MemoryStore.insert(column);
		}
		return id;
	}

	@Override
	public boolean update(RsRpPublishData publish) {
		publish.setColumnList(null);
		publish.setOrgIds(null);
		return super.update(publish);
	}

	@Override
	public boolean deleteById(String id) {
		dropColumns(id);
		return super.deleteById(id);
	}

	/** The publications of the item to the org (a null id matches only a missing one). */
	static List<RsRpPublishData> of(String itemId, String orgId) {
		return MemoryStore.find(RsRpPublishData.class,
				r -> Objects.equals(itemId, r.getString("dcItemId")) && Objects.equals(orgId, r.getString("dgCatalogId")));
	}

	private static void dropColumns(String id) {
		MemoryStore.find(RsRpDataAuth.class, r -> id != null && id.equals(r.getString("publishId")))
				.forEach(column -> MemoryStore.delete(RsRpDataAuth.class, column.getId()));
	}

	@Override
	public Page findThemePublishDataByPage(Page page, Map<String, Object> map) {
		return page(page, map, RsDcItem.class);
	}

	@Override
	public Page findPrimaryPublishDataByPage(Page page, Map<String, Object> map) {
		return page(page, map, RsDgItemTarget.class);
	}

	/** Publications matching the map whose item is of this kind; pageFlag only chooses the page, deptId is the org. */
	private Page page(Page page, Map<String, Object> map, Class<?> itemType) {
		Map<String, Object> filter = new HashMap<String, Object>(map == null ? new HashMap<String, Object>() : map);
		filter.remove("pageFlag");
		if (filter.get("deptId") != null) {
			filter.put("dgCatalogId", filter.remove("deptId"));
		}
		List<RsRpPublishData> list = findByMap(filter);
		list.removeIf(p -> MemoryStore.get(itemType, p.getDcItemId()) == null);
		int from = Math.min(Math.max(page.getStartRowNum(), 0), list.size());
		int to = page.getPageSize() > 0 ? Math.min(from + page.getPageSize(), list.size()) : list.size();
		page.setTotal(list.size());
		page.setRows(new ArrayList<RsRpPublishData>(list.subList(from, to)));
		return page;
	}

	/** The org catalogues; with type "1", only the orgs the item (itemId) is published to. */
	@Override
	public List<TreeNode> getAuthOrgList(Map<String, Object> map) {
		Object itemId = map.get("itemId");
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (RsDgCatalog org : MemoryStore.find(RsDgCatalog.class, r -> true)) {
			if (!"1".equals(map.get("type")) || RsDcCatalogProvider.published(String.valueOf(itemId), org.getId())) {
				nodes.add(new TreeNode(org.getId(), org.getOrgName(), org.getOrgId(), org.getParentId(), false));
			}
		}
		return nodes;
	}
}
