/*
 * Single selected column of an export, tied to its export by exportId. An export with several
 * columns needs one such record per column.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据导出的字段：导出时只取这些列（没有时取全部列）
 */
public class DataExportMetadata extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String exportId;
	private String fieldName;

	public String getExportId() {
		return exportId;
	}

	public void setExportId(String exportId) {
		this.exportId = exportId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
