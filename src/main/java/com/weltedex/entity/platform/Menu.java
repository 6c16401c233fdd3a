/*
 * Menu entry; menus form a tree only through parentId strings, so a parent is found by id lookup,
 * not through a reference held here.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 菜单；parentId 为上级菜单的 id
 */
public class Menu extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String parentId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
