/*
 * Read-only holder of one table's SQL alias, name and ETL column list for query building; the list
 * is kept as passed, not copied.
 */
package com.weltedex.restful.etl.vo;

import com.weltedex.entity.etl.EtlTableColumn;

import java.util.List;

/**
 * 拼接查询sql用的表：别名、表名和字段
 */
public class SqlVO {

	private String tableAlias;
	private String tableName;
	private List<EtlTableColumn> columnList;

	public SqlVO(String tableAlias, String tableName, List<EtlTableColumn> columnList) {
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

	public List<EtlTableColumn> getColumnList() {
		return columnList;
	}
}
