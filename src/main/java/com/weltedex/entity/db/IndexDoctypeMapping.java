/*
 * Field name and type pair inside a document type. Unlike the tracked entities, it implements
 * Serializable directly without the base class, so it declares no id of its own.
 */
package com.weltedex.entity.db;

/**
 * 文档类型的字段映射
 */
public class IndexDoctypeMapping implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldName;
	private String fieldType;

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
}
