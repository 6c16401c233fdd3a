/*
 * Chart library folder with a name and a parentId forming a tree; no cycle check is made here.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 图库目录，按 parentId 成树
 */
public class DvImageCategory extends TrackableEntity {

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
