/*
 * Named server entry holding a display name and an IP address as plain strings, with no format
 * check on the address.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务器
 */
public class Server extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String ip;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
