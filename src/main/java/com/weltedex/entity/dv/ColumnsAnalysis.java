/*
 * Serializable description of one result column, its name and its type, both as strings; unlike
 * the entities, it extends no base class.
 */
package com.weltedex.entity.dv;

import java.io.Serializable;

/**
 * 表的列（表头）
 */
public class ColumnsAnalysis implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnName;
	private String columnType;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}
}
