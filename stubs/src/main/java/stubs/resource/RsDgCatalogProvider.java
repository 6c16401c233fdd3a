/*
 * Provider stand-in (not the real provider program): org catalogues. A catalogue is kept under
 * the id of its org (the trees link catalogues and items through that id); a second catalogue
 * for the same org is "exists". Leaves are the catalogues no other catalogue names as parent;
 * the file tree holds the catalogues with file directory templates and their parents.
 */
package stubs.resource;

import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.resource.IRsDgCatalogProvider;
import com.weltedex.entity.resource.RsDgCatalog;
import com.weltedex.entity.resource.RsDgFileDir;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsDgCatalogProvider extends MemoryProvider<RsDgCatalog> implements IRsDgCatalogProvider {

	public RsDgCatalogProvider() {
		super(RsDgCatalog.class);
	}

	@Override
	public String save(RsDgCatalog catalog) {
		if (StringUtils.isBlank(catalog.getOrgId())) {
			return super.save(catalog);
		}
		if (findById(catalog.getOrgId()) != null) {
			return "exists";
		}
		return MemoryStore.insert(catalog, catalog.getOrgId());
	}

	@Override
	public List<RsDgCatalog> findLeafNode() {
		List<RsDgCatalog> all = findAll();
		Set<String> parents = new LinkedHashSet<String>();
		all.forEach(c -> parents.add(c.getParentId()));
		all.removeIf(c -> parents.contains(c.getId()));
		return all;
	}

	@Override
	public List<RsDgCatalog> findAllByFile() {
		Set<String> ids = new LinkedHashSet<String>();
		for (RsDgFileDir dir : MemoryStore.find(RsDgFileDir.class, r -> true)) {
			for (RsDgCatalog c = findById(dir.getCategoryId()); c != null && ids.add(c.getId()); c = findById(c.getParentId())) {
				// climb to the root
			}
		}
		List<RsDgCatalog> list = new ArrayList<RsDgCatalog>();
		ids.forEach(id -> list.add(findById(id)));
		return list;
	}
}
