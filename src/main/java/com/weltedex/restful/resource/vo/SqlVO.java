/*
 * Mutable holder of a table's alias, name and chosen columns for building a query; unlike the
 * sibling holders it has setters, so it can be filled step by step.
 */
package com.weltedex.restful.resource.vo;

import com.weltedex.entity.resource.ItemTableColumn;
import java.util.List;

/**
 * 拼接查询语句用的表：别名、表名与选中的字段
 */
public class SqlVO {

	private String tableAlias;
	private String tableName;
	private List<ItemTableColumn> columnList;

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public SqlVO() {
	}

	public SqlVO(String tableAlias, String tableName, List<ItemTableColumn> columnList) {
		this.tableAlias = tableAlias;
		this.tableName = tableName;
		this.columnList = columnList;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public void setTableAlias(String tableAlias) {
		this.tableAlias = tableAlias;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<ItemTableColumn> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<ItemTableColumn> columnList) {
		this.columnList = columnList;
	}
}
