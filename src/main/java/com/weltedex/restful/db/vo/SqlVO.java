/*
 * Read-only holder of one table's SQL alias, name and column metadata for building a query; the
 * list reference is kept as passed, not copied, so later changes by the caller show through the
 * getter.
 */
package com.weltedex.restful.db.vo;

import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;

import java.util.List;

/**
 * 拼装 sql 用的表：别名、表名和字段
 */
public class SqlVO {

	private String tableAlias;
	private String tableName;
	private List<DatabaseMetaDataRdbmsInfo> columnList;

	public SqlVO(String tableAlias, String tableName, List<DatabaseMetaDataRdbmsInfo> columnList) {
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

	public List<DatabaseMetaDataRdbmsInfo> getColumnList() {
		return columnList;
	}
}
