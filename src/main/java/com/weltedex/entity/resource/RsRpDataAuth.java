/*
 * Trackable entity for one published field and its access type, tied to a publish record through
 * publishId; RsRpPublishData carries these rows in columnList.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据发布的字段授权：发布记录的一个字段
 */
public class RsRpDataAuth extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 所属发布记录Id */
	private String publishId;
	/** 字段Id（表Id.字段名） */
	private String columnId;
	/** 0 公开，1 需申请 */
	private String publishType;

	public String getPublishId() {
		return publishId;
	}

	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}
}
