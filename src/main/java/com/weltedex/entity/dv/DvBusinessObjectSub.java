/*
 * Source table row of a business object, naming the table and flagging whether it is the main one.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 业务大屏 - 业务对象来源（子表）
 */
public class DvBusinessObjectSub extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 业务对象Id */
	private String businessId;
	/** 来源表名 */
	private String tableName;
	/** 1：作为主表 */
	private String isMain;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}
}
