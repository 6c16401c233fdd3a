/*
 * Provider stand-in (not the real provider program): app authorisations (one record per user and
 * app). Without a userId nothing is granted or removed.
 */
package stubs.platform;

import com.alibaba.fastjson.JSONArray;
import com.weltedex.dubbo.interprovider.platform.IAppAuthProvider;
import com.weltedex.entity.platform.App;
import com.weltedex.entity.platform.AppAuth;
import com.weltedex.entity.platform.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class AppAuthProvider extends MemoryProvider<AppAuth> implements IAppAuthProvider {

	public AppAuthProvider() {
		super(AppAuth.class);
	}

	/** Replaces the user's authorisations with one record per app id. */
	@Override
	public boolean grantAppsToUser(String userId, JSONArray appIds) {
		if (userId == null) {
			return false;
		}
		for (AppAuth old : findByMap(Collections.singletonMap("userId", (Object) userId))) {
			deleteById(old.getId());
		}
		for (int i = 0; appIds != null && i < appIds.size(); i++) {
			AppAuth auth = new AppAuth();
			auth.setUserId(userId);
			auth.setAppId(appIds.getString(i));
			save(auth);
		}
		return true;
	}

	/** True when the user with this login name or user name holds the app with this code. */
	@Override
	public boolean authByAppCodeAndUserName(String userName, String appCode) {
		List<User> users = MemoryStore.find(User.class,
				r -> userName.equals(r.getString("loginName")) || userName.equals(r.getString("userName")));
		List<App> apps = MemoryStore.findByMap(App.class, Collections.singletonMap("appCode", (Object) appCode));
		for (User user : users) {
			for (App app : apps) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", user.getId());
				map.put("appId", app.getId());
				if (!findByMap(map).isEmpty()) {
					return true;
				}
			}
		}
		return false;
	}
}
