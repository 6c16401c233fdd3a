/*
 * One column of a relational table within a specific metadata version, giving its name and type as
 * text. Columns are grouped by metaDataVersionId.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 关系型表字段
 */
public class DatabaseMetaDataRdbmsInfo extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String fieldName;
	private String fieldType;
	private String metaDataVersionId;
	/**
	 * Kept as a string flag, not a boolean. Its values are not checked here, so comparisons must
	 * match the exact text that callers use.
	 */
	private String isNotDelete;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getMetaDataVersionId() {
		return metaDataVersionId;
	}

	public void setMetaDataVersionId(String metaDataVersionId) {
		this.metaDataVersionId = metaDataVersionId;
	}

	public String getIsNotDelete() {
		return isNotDelete;
	}

	public void setIsNotDelete(String isNotDelete) {
		this.isNotDelete = isNotDelete;
	}
}
