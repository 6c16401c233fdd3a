/*
 * System configuration entity that adds one name field to TrackableEntity, with a plain getter and
 * setter.
 */
package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * ETL 系统配置
 */
public class SystemConfigure extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
