/*
 * Grant row linking one user to one application by userId and appId; each user and application
 * pair needs its own row.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 用户的应用授权
 */
public class AppAuth extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String appId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
