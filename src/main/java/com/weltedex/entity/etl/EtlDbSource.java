package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * ETL 数据库数据源
 */
public class EtlDbSource extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String sourceType;
	private String driverName;
	private String url;
	private String username;
	private String password;

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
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
}
