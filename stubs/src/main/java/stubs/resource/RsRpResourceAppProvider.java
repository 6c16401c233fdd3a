/*
 * Provider stand-in (not the real provider program): applications of orgs for published data.
 * A new application without a status is pending ("0"); while an org has a pending application
 * for an item, another one for the same item is "exists".
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppProvider;
import com.weltedex.entity.resource.RsRpResourceApp;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsRpResourceAppProvider extends MemoryProvider<RsRpResourceApp> implements IRsRpResourceAppProvider {

	public RsRpResourceAppProvider() {
		super(RsRpResourceApp.class);
	}

	@Override
	public String save(RsRpResourceApp app) {
		if (app.getStatus() == null) {
			app.setStatus("0");
		}
		if (!MemoryStore.find(RsRpResourceApp.class, r -> "0".equals(r.getString("status"))
				&& String.valueOf(app.getItemId()).equals(r.getString("itemId"))
				&& String.valueOf(app.getAppOrgId()).equals(r.getString("appOrgId"))).isEmpty()) {
			return "exists";
		}
		return super.save(app);
	}
}
