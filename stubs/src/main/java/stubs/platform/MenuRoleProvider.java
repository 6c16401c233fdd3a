/*
 * Provider stand-in (not the real provider program): the menus of each role (one record per role
 * and menu). Without a roleId nothing is saved or removed.
 */
package stubs.platform;

import com.alibaba.fastjson.JSONArray;
import com.weltedex.dubbo.interprovider.platform.IMenuRoleProvider;
import com.weltedex.entity.platform.MenuRole;

import java.util.Collections;

import stubs.MemoryProvider;

public class MenuRoleProvider extends MemoryProvider<MenuRole> implements IMenuRoleProvider {

	public MenuRoleProvider() {
		super(MenuRole.class);
	}

	/** Replaces the role's menus with one record per menu id. */
	@Override
	public boolean saveMenusToUser(String roleId, JSONArray menuIds) {
		if (roleId == null) {
			return false;
		}
		for (MenuRole old : findByMap(Collections.singletonMap("roleId", (Object) roleId))) {
			deleteById(old.getId());
		}
		for (int i = 0; menuIds != null && i < menuIds.size(); i++) {
			MenuRole menuRole = new MenuRole();
			menuRole.setRoleId(roleId);
			menuRole.setMenuId(menuIds.getString(i));
			save(menuRole);
		}
		return true;
	}
}
