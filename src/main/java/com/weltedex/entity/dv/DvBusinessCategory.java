/*
 * Business object category, a tree node linked upward by parentId, with no cycle check made here.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 业务大屏 - 业务对象分类（大主题），按 parentId 成树
 */
public class DvBusinessCategory extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Display name only; nothing here keeps names unique among siblings.
	 */
	private String name;
	/** 上级分类Id，为空或不存在时为根 */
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
