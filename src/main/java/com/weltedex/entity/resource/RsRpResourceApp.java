/*
 * Trackable entity for an organisation's request for one data item. It records the requesting
 * organisation and user, each by id and by name, along with a status string. The requested fields
 * are stored separately as RsRpResourceAppDetail rows that point back through appId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据申请：机构对一个数据项的申请
 */
public class RsRpResourceApp extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 申请的数据项Id */
	private String itemId;
	/** 0 未审批 */
	private String status;
	/**
	 * Organisation and user are each stored as an id plus a name, and nothing here keeps the two
	 * in step.
	 */
	private String appOrgId;
	private String appOrgName;
	private String appUserId;
	private String appUserName;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppOrgId() {
		return appOrgId;
	}

	public void setAppOrgId(String appOrgId) {
		this.appOrgId = appOrgId;
	}

	public String getAppOrgName() {
		return appOrgName;
	}

	public void setAppOrgName(String appOrgName) {
		this.appOrgName = appOrgName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}
}
