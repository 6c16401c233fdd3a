/*
 * Read-only holder of one table's SQL alias, name and DG column list for query building; the list
 * is stored as passed, not copied.
 */
package com.weltedex.restful.dg.vo;

import com.weltedex.entity.dg.DgTableColumn;

import java.util.List;

/**
 * 拼接查询sql用的表：别名、表名和字段
 */
public class SqlVO {

	private String tableAlias;
	private String tableName;
	private List<DgTableColumn> columnList;

	public SqlVO(String tableAlias, String tableName, List<DgTableColumn> columnList) {
		this.tableAlias = tableAlias;
		this.tableName = tableName;
		this.columnList = columnList;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public String getTableName() {
		return tableName;
	}

	public List<DgTableColumn> getColumnList() {
		return columnList;
	}
}
