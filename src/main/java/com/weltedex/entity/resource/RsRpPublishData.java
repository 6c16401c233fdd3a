/*
 * Trackable entity for publishing one data item to organisations, with the published fields
 * carried as RsRpDataAuth rows in columnList. orgIds and dgCatalogId both hold organisation ids:
 * orgIds holds several, separated by commas, and dgCatalogId holds a single one.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;

/**
 * 数据发布
 */
public class RsRpPublishData extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 发布的项Id */
	private String dcItemId;
	/** 发布到的机构Id */
	private String dgCatalogId;
	/** 发布到的机构Id，逗号分隔（只用于保存） */
	private String orgIds;
	/** 1 为本机构收到的发布（只用于查询） */
	private String pageFlag;
	/** 发布的字段 */
	private List<RsRpDataAuth> columnList;

	public String getDcItemId() {
		return dcItemId;
	}

	public void setDcItemId(String dcItemId) {
		this.dcItemId = dcItemId;
	}

	public String getDgCatalogId() {
		return dgCatalogId;
	}

	public void setDgCatalogId(String dgCatalogId) {
		this.dgCatalogId = dgCatalogId;
	}

	public String getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	public String getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}

	public List<RsRpDataAuth> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<RsRpDataAuth> columnList) {
		this.columnList = columnList;
	}
}
