/*
 * Trackable entity for one node of the data catalog classification, where parentId links nodes
 * into a tree by pointing at another node's id.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据目录分类
 */
public class RsDcCatalog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 上级分类Id */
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
