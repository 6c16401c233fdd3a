/*
 * One column of a business object exposed as a dimension or a metric, with a display name kept
 * separate from the column name.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 业务对象的维度或指标
 */
public class DvDimensionMetric extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 业务对象Id */
	private String businessId;
	/** 列名 */
	private String columnName;
	/** 显示名称 */
	private String name;
	/** dimension：维度，metric：指标 */
	private String type;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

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
}
