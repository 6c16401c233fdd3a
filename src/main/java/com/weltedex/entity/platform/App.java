/*
 * Application entity holding a display name and an appCode string, both stored as given, with no
 * uniqueness or format check here.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 应用
 */
public class App extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String appCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
}
