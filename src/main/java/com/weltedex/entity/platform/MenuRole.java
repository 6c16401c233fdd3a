/*
 * Join row granting one menu to one role by roleId and menuId; a role with several menus needs one
 * row per menu.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 角色与菜单的关系
 */
public class MenuRole extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String roleId;
	private String menuId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
}
