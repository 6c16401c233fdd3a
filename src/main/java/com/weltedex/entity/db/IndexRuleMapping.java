/*
 * Column entry in an index rule, holding the id of the source column record plus its name and
 * type. It is serializable on its own, without the tracked base class.
 */
package com.weltedex.entity.db;

/**
 * 索引规则的字段：数据表字段与索引字段的对应
 */
public class IndexRuleMapping implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * columnName and columnType are stored here directly; nothing in this class reads them from
	 * the record that metadataInfoId names, so they keep whatever values were set.
	 */
	private String metadataInfoId;
	private String columnName;
	private String columnType;

	public String getMetadataInfoId() {
		return metadataInfoId;
	}

	public void setMetadataInfoId(String metadataInfoId) {
		this.metadataInfoId = metadataInfoId;
	}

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
