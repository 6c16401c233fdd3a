/*
 * Provider stand-in (not the real provider program): the published columns (RsRpDataAuth, one per
 * column of a publication). The publications are those matching the map's publishId, item
 * (dcItemId or itemId) and org (dgCatalogId or orgId); their columns are narrowed by the map's
 * columnId and publishType.
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthProvider;
import com.weltedex.entity.resource.RsRpDataAuth;
import com.weltedex.entity.resource.RsRpPublishData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsRpDataAuthProvider extends MemoryProvider<RsRpDataAuth> implements IRsRpDataAuthProvider {

	public RsRpDataAuthProvider() {
		super(RsRpDataAuth.class);
	}

	@Override
	public List<RsRpDataAuth> findPublishColumnList(Map<String, Object> map) {
		return findColumnList(map);
	}

	@Override
	public List<RsRpDataAuth> findColumnList(Map<String, Object> map) {
		Map<String, Object> publish = new HashMap<String, Object>();
		publish.put("id", map.get("publishId"));
		publish.put("dcItemId", map.get("dcItemId") != null ? map.get("dcItemId") : map.get("itemId"));
		publish.put("dgCatalogId", map.get("dgCatalogId") != null ? map.get("dgCatalogId") : map.get("orgId"));
		Set<String> publishIds = new HashSet<String>();
		MemoryStore.findByMap(RsRpPublishData.class, publish).forEach(p -> publishIds.add(p.getId()));
		Map<String, Object> column = new HashMap<String, Object>();
		column.put("columnId", map.get("columnId"));
		column.put("publishType", map.get("publishType"));
		List<RsRpDataAuth> list = findByMap(column);
		list.removeIf(c -> !publishIds.contains(c.getPublishId()));
		return list;
	}
}
