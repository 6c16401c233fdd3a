package com.weltedex.workflow.db;

import java.io.Serializable;

/**
 * 查询结果的字段
 */
public class DataColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldName;
	private String fieldlableName;
	/** java.sql.Types */
	private int fieldType;
	private String fieldTypeName;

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
}
