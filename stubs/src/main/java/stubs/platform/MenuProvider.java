/*
 * Provider stand-in (not the real provider program): menus: those of a role (MenuRole records),
 * those of a user's role, and the tree of a user's menus built from the parent ids. A user without
 * a role (null roleId) has no menus.
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IMenuProvider;
import com.weltedex.entity.platform.Menu;
import com.weltedex.entity.platform.MenuRole;
import com.weltedex.entity.platform.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class MenuProvider extends MemoryProvider<Menu> implements IMenuProvider {

	public MenuProvider() {
		super(Menu.class);
	}

	@Override
	public List<Menu> findAppMenusByUserId(String userId) {
		User user = MemoryStore.get(User.class, userId);
		return user == null ? new ArrayList<Menu>() : findByRoleId(user.getRoleId());
	}

	@Override
	public List<Menu> findByRoleId(String roleId) {
		List<Menu> menus = new ArrayList<Menu>();
		if (roleId == null) {
			return menus;
		}
		for (MenuRole menuRole : MemoryStore.findByMap(MenuRole.class, Collections.singletonMap("roleId", (Object) roleId))) {
			Menu menu = findById(menuRole.getMenuId());
			if (menu != null) {
				menus.add(menu);
			}
		}
		return menus;
	}

	/**
	 * The user's menus and their ancestors, deepest first: the reverse of a walk that gives each
	 * menu before its children.
	 */
	@Override
	public List<Menu> getTreeMenus(String userId) {
		Map<String, Menu> all = new LinkedHashMap<String, Menu>();
		for (Menu menu : findAll()) {
			all.put(menu.getId(), menu);
		}
		Set<String> shown = new HashSet<String>();
		for (Menu menu : findAppMenusByUserId(userId)) {
			for (Menu m = menu; m != null && shown.add(m.getId()); m = m.getParentId() == null ? null : all.get(m.getParentId())) {
				// the menu and its ancestors
			}
		}
		List<Menu> tree = new ArrayList<Menu>();
		for (Menu menu : all.values()) {
			if (shown.contains(menu.getId()) && !shown.contains(menu.getParentId())) {
				walk(menu, all, shown, tree);
			}
		}
		Collections.reverse(tree);
		return tree;
	}

	private static void walk(Menu menu, Map<String, Menu> all, Set<String> shown, List<Menu> tree) {
		tree.add(menu);
		for (Menu child : all.values()) {
			if (menu.getId().equals(child.getParentId()) && shown.contains(child.getId())) {
				walk(child, all, shown, tree);
			}
		}
	}
}
