/*
 * Trackable entity for one field of a data request, pointing to its RsRpResourceApp through appId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据申请明细：申请的一个字段
 */
public class RsRpResourceAppDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 所属申请Id */
	private String appId;
	/**
	 * Id of the requested field.
	 */
	private String columnId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}
