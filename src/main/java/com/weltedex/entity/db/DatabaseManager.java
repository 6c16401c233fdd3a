/*
 * Connection settings for one data source: name, type, host ip and port, database name, url,
 * driver class name and credentials. All are strings with plain accessors.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据源
 */
public class DatabaseManager extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String ip;
	/**
	 * Port is text, not a number, so no parsing or range check happens here. A caller that needs
	 * an int must parse it and handle NumberFormatException.
	 */
	private String port;
	private String dataBaseName;
	/**
	 * url is stored independently of ip, port and dataBaseName. This class does not build it from
	 * them, so updating one does not update the others.
	 */
	private String url;
	private String driverClass;
	private String userName;
	private String passWord;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
