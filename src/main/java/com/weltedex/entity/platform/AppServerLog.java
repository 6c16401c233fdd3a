/*
 * Record of one application server log event: app id and name, two timestamps, the log text, a
 * status, and the ip and host it came from. Every field is set only through its setter, and none
 * is required.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 应用服务日志
 */
public class AppServerLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private String appId;
	private String appName;
	/**
	 * Separate from createDate; both are mutable java.util.Date objects, and the getters return
	 * the stored objects, so changing a returned Date changes this record.
	 */
	private Date datetime;
	/**
	 * An unbounded String; no length limit is applied here.
	 */
	private String logContent;
	private String status;
	/**
	 * Address kept as text with no format check; host holds the name separately.
	 */
	private String ip;
	private String host;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
