/*
 * Provider stand-in (not the real provider program): apps, with the name and code checks and the
 * apps granted to a user (AppAuth records).
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IAppProvider;
import com.weltedex.entity.platform.App;
import com.weltedex.entity.platform.AppAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class AppProvider extends MemoryProvider<App> implements IAppProvider {

	public AppProvider() {
		super(App.class);
	}

	@Override
	public boolean checkName(App app) {
		return taken("name", app.getName(), app.getId());
	}

	@Override
	public boolean appCodeCheck(App app) {
		return taken("appCode", app.getAppCode(), app.getId());
	}

	@Override
	public List<App> findByUserId(String userId) {
		List<App> apps = new ArrayList<App>();
		for (AppAuth auth : MemoryStore.findByMap(AppAuth.class, Collections.singletonMap("userId", (Object) userId))) {
			App app = findById(auth.getAppId());
			if (app != null) {
				apps.add(app);
			}
		}
		return apps;
	}
}
