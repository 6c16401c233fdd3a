/*
 * Workflow category entity that adds one name field to TrackableEntity, with a plain getter and
 * setter.
 */
package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * ETL 流程分类
 */
public class EtlWorkflowCategory extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
