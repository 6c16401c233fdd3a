/*
 * Trackable entity granting one application, identified by its clientId, access to one service,
 * and keeping the latest access token for that pair.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务授权：应用（clientId）可调用的服务
 */
public class RsServiceAuthInfo extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Client id of the application; RsAppInfo uses the same value as its id.
	 */
	private String clientId;
	private String serviceId;
	/** 最近获取的 token */
	private String accessToken;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
