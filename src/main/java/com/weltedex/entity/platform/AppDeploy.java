/*
 * Deployment entity that places a resource pack (respackId) on a host (hostId) under a context
 * path, with a name and a status.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 应用部署；status 为 ContantUtil 中的状态码（字符串）
 */
public class AppDeploy extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Kept as a String, so a numeric status code must be compared as text, e.g.
	 * "1".equals(status).
	 */
	private String status;
	private String hostId;
	private String respackId;
	/**
	 * Stored as given; nothing here adds or checks a leading slash.
	 */
	private String contextPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getRespackId() {
		return respackId;
	}

	public void setRespackId(String respackId) {
		this.respackId = respackId;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}
}
