/*
 * Job group entity that stores a name on top of TrackableEntity; JobTask.categoryId holds a
 * group's id.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 任务分组
 */
public class JobCategory extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
