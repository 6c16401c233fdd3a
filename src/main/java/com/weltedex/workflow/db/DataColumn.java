/*
 * Serializable bean that describes one column by name, label, numeric type code, type name and
 * length; every field stays null or 0 until set.
 */
package com.weltedex.workflow.db;

import java.io.Serializable;

/**
 * 查询结果或数据表的字段：名称、标签、java.sql.Types 类型码和类型名
 */
public class DataColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldName;
	private String fieldlableName;
	/**
	 * A java.sql.Types code, such as Types.VARCHAR or Types.DECIMAL; the readable name is kept
	 * separately in fieldTypeName.
	 */
	private int fieldType;
	private String fieldTypeName;
	private int fieldLength;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldlableName() {
		return fieldlableName;
	}

	public void setFieldlableName(String fieldlableName) {
		this.fieldlableName = fieldlableName;
	}

	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldTypeName() {
		return fieldTypeName;
	}

	public void setFieldTypeName(String fieldTypeName) {
		this.fieldTypeName = fieldTypeName;
	}

	public int getFieldLength() {
		return fieldLength;
	}

	public void setFieldLength(int fieldLength) {
		this.fieldLength = fieldLength;
	}
}
