/*
 * Connection description for a database source: display name, type code and type label, driver
 * name and URL, credentials, host, port and database name, plus two es fields. Every value is a
 * String with plain accessors, so nothing here checks that the URL agrees with ip, port and
 * databaseName.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 数据库数据源
 */
public class DgDbSource extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String sourceName;
	private String sourceType;
	/**
	 * Kept beside sourceType and set independently, so the code and its label can disagree if only
	 * one is updated.
	 */
	private String sourceTypeName;
	private String driverName;
	private String url;
	private String username;
	private String password;
	private String ip;
	/**
	 * Port is a String; callers needing a number must parse it, and a blank or non-numeric value
	 * fails there, not here.
	 */
	private String port;
	private String databaseName;
	private String esName;
	private String esIndex;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSourceTypeName() {
		return sourceTypeName;
	}

	public void setSourceTypeName(String sourceTypeName) {
		this.sourceTypeName = sourceTypeName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getEsName() {
		return esName;
	}

	public void setEsName(String esName) {
		this.esName = esName;
	}

	public String getEsIndex() {
		return esIndex;
	}

	public void setEsIndex(String esIndex) {
		this.esIndex = esIndex;
	}
}
