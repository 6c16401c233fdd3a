/*
 * Provider stand-in (not the real provider program): the columns of applications
 * (RsRpResourceAppDetail, appId = the application). findByItemId gives the columns of the
 * applications the org (orgId) has made for the item (itemId).
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppDetailProvider;
import com.weltedex.entity.resource.RsRpResourceApp;
import com.weltedex.entity.resource.RsRpResourceAppDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsRpResourceAppDetailProvider extends MemoryProvider<RsRpResourceAppDetail> implements IRsRpResourceAppDetailProvider {

	public RsRpResourceAppDetailProvider() {
		super(RsRpResourceAppDetail.class);
	}

	@Override
	public List<RsRpResourceAppDetail> findByItemId(Map<String, Object> map) {
		Set<String> apps = new HashSet<String>();
		MemoryStore.find(RsRpResourceApp.class, r -> String.valueOf(map.get("itemId")).equals(r.getString("itemId"))
				&& String.valueOf(map.get("orgId")).equals(r.getString("appOrgId"))).forEach(a -> apps.add(a.getId()));
		List<RsRpResourceAppDetail> list = findAll();
		list.removeIf(d -> !apps.contains(d.getAppId()));
		return list;
	}
}
