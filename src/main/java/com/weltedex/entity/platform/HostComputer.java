/*
 * Host entity giving the connection details for one machine, plus a display name and an os type.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 主机：SSH 的地址、端口、账号和系统类型
 */
public class HostComputer extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String ip;
	/**
	 * Port held as text; a caller must parse it, e.g. "22" to 22, and bad text fails there, not
	 * here.
	 */
	private String sshPort;
	private String username;
	private String password;
	/**
	 * Free-form string; nothing here limits it to known system names.
	 */
	private String osType;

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

	public String getSshPort() {
		return sshPort;
	}

	public void setSshPort(String sshPort) {
		this.sshPort = sshPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}
}
