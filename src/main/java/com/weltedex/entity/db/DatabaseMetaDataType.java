/*
 * Named metadata type that can sit under another type through parentId, forming a hierarchy. A
 * null parentId leaves the type without a parent in this object.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 元数据类型
 */
public class DatabaseMetaDataType extends TrackableEntity {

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
