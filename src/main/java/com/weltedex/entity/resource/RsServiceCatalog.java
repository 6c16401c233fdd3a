/*
 * Trackable entity for one service classification node, where parentId links nodes into a tree and
 * RsServiceInfo.catalogId points at these nodes.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务分类
 */
public class RsServiceCatalog extends TrackableEntity {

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
