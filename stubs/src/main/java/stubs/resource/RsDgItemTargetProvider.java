/*
 * Provider stand-in (not the real provider program): target items. The published / favourite
 * finders take the targets matching the map's other keys that are published to, or favourited
 * by, the map's orgId (same records as for the data catalogue trees).
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsDgItemTargetProvider;
import com.weltedex.entity.resource.RsDgItemTarget;

import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;

public class RsDgItemTargetProvider extends MemoryProvider<RsDgItemTarget> implements IRsDgItemTargetProvider {

	public RsDgItemTargetProvider() {
		super(RsDgItemTarget.class);
	}

	@Override
	public List<RsDgItemTarget> findPublishItem(Map<String, Object> map) {
		List<RsDgItemTarget> list = findByMap(map);
		list.removeIf(target -> !RsDcCatalogProvider.published(target.getId(), orgId(map)));
		return list;
	}

	@Override
	public List<RsDgItemTarget> findFavoriteItem(Map<String, Object> map) {
		List<RsDgItemTarget> list = findByMap(map);
		list.removeIf(target -> !RsDcCatalogProvider.favourite(target.getId(), orgId(map)));
		return list;
	}

	private static String orgId(Map<String, Object> map) {
		return map == null || map.get("orgId") == null ? null : String.valueOf(map.get("orgId"));
	}
}
