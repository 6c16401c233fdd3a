/*
 * Trackable entity for one field mapping of a catalog item. It pairs a catalog column with a
 * data-source column and records the source type name, a status label and a sample value, and
 * itemId ties each mapping to its item.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 指标项字段映射
 */
public class RsDgColumMapping extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the owning item; RsDgItem carries a list of these mappings in mappingColumns.
	 */
	private String itemId;
	/** 编目英文字段名称 */
	private String catalogColumn;
	/** 数据源字段 */
	private String sourceColumn;
	/** 数据源类型名称 */
	private String fromName;
	/** 保留/新增/删除/-- */
	private String status;
	/** 样本值 */
	private String sample;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCatalogColumn() {
		return catalogColumn;
	}

	public void setCatalogColumn(String catalogColumn) {
		this.catalogColumn = catalogColumn;
	}

	public String getSourceColumn() {
		return sourceColumn;
	}

	public void setSourceColumn(String sourceColumn) {
		this.sourceColumn = sourceColumn;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSample() {
		return sample;
	}

	public void setSample(String sample) {
		this.sample = sample;
	}
}
