/*
 * Trackable entity recording one call of a service by an application, identified by clientId,
 * together with the call time.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 服务调用日志
 */
public class RsServiceLogs extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String serviceId;
	private String clientId;
	/**
	 * Mutable java.util.Date that the getter and setter pass without copying, so callers share the
	 * same instance.
	 */
	private Date callTime;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Date getCallTime() {
		return callTime;
	}

	public void setCallTime(Date callTime) {
		this.callTime = callTime;
	}
}
