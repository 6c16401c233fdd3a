/*
 * Department record with a name, a code and the id of a parent department, giving a tree through
 * parentId.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 部门（parentId 为上级部门）
 */
public class DgDept extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	/**
	 * Stored as given; nothing here stops a department naming itself or one of its descendants as
	 * parent.
	 */
	private String parentId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
