/*
 * Trackable entity for an application, holding its name and a flag string, with the id and
 * tracking fields inherited from TrackableEntity.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 应用信息：Id 即应用的 clientId
 */
public class RsAppInfo extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 1 为注册的应用 */
	private String flag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
