/*
 * Serializable base entity with a String id, which BeanObjectToMap includes only when it is
 * non-null.
 */
package com.weltedex.common.framework.domain;

import java.io.Serializable;

/**
 * 实体基类
 */
public class TrackableEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
