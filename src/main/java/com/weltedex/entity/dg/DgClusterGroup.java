/*
 * Cluster group record with just a name beyond what TrackableEntity supplies; accessors only, with
 * no validation.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 集群分组
 */
public class DgClusterGroup extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
