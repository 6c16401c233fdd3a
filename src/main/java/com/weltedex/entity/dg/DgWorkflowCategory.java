/*
 * Workflow category record with only a name beyond the inherited fields; accessors only.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 流程分类
 */
public class DgWorkflowCategory extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
