/*
 * Server entity holding a name, the owning tenantId and an ip, all Strings stored as given, with
 * no format check on the ip.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务器
 */
public class Server extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String tenantId;
	private String ip;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
