/*
 * Provider stand-in (not the real provider program): apps that call services. An app is kept
 * under its client id (the id getClientId handed out) when it brings one; a client id already
 * kept is "exists". The tree lists the apps; queryAppList takes {"param":{"flag","name"}}:
 * flag keeps the apps with that flag ("1" = registered), name the apps whose name contains it.
 */
package stubs.resource;

import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.resource.IRsAppInfoProvider;
import com.weltedex.entity.resource.RsAppInfo;
import com.weltedex.entity.resource.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsAppInfoProvider extends MemoryProvider<RsAppInfo> implements IRsAppInfoProvider {

	public RsAppInfoProvider() {
		super(RsAppInfo.class);
	}

	@Override
	public String save(RsAppInfo app) {
		if (StringUtils.isBlank(app.getId())) {
			return super.save(app);
		}
		return findById(app.getId()) != null ? "exists" : MemoryStore.insert(app, app.getId());
	}

	@Override
	public List<TreeNode> findTree() {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (RsAppInfo app : findAll()) {
			nodes.add(new TreeNode(app.getId(), app.getName(), null, null, true));
		}
		return nodes;
	}

	@Override
	public List<RsAppInfo> queryAppList(Map<String, Object> map) {
		Object param = map == null ? null : map.get("param");
		String flag = text(param, "flag");
		String name = text(param, "name");
		List<RsAppInfo> list = findAll();
		list.removeIf(app -> StringUtils.isNotBlank(flag) && !flag.equals(app.getFlag())
				|| StringUtils.isNotBlank(name) && (app.getName() == null || !app.getName().contains(name)));
		return list;
	}

	private static String text(Object param, String key) {
		Object value = param instanceof Map ? ((Map<?, ?>) param).get(key) : null;
		return value == null ? null : String.valueOf(value);
	}
}
