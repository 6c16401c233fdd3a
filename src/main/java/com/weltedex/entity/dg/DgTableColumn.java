/*
 * Column record for a table: table and database source ids, the column name, a numeric type code,
 * an attribute string and a size string.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 表字段（fieldType 为 java.sql.Types 的值）
 */
public class DgTableColumn extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String tableId;
	private String dbSourceId;
	private String field;
	/**
	 * Integer to match the int codes in java.sql.Types, so Types.VARCHAR is stored as 12; null
	 * means no type was set.
	 */
	private Integer fieldType;
	private String fieldAttribute;
	/**
	 * Size is a String and is not parsed here.
	 */
	private String size;

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getDbSourceId() {
		return dbSourceId;
	}

	public void setDbSourceId(String dbSourceId) {
		this.dbSourceId = dbSourceId;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Integer getFieldType() {
		return fieldType;
	}

	public void setFieldType(Integer fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldAttribute() {
		return fieldAttribute;
	}

	public void setFieldAttribute(String fieldAttribute) {
		this.fieldAttribute = fieldAttribute;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
