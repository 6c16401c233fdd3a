/*
 * Table entity naming a table and its database source by dbSourceId, with its columns as
 * EtlTableColumn objects. The tables field lets one EtlTable carry further EtlTable objects, each
 * with its own columns.
 */
package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;
import java.util.List;

/**
 * ETL 表；批量保存时 tables 为各表及其字段
 */
public class EtlTable extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String tableName;
	private String dbSourceId;
	private List<EtlTableColumn> columns;
	/**
	 * A list of the same type, null until set; each element may itself hold a tables list, so
	 * nesting has no fixed depth.
	 */
	private List<EtlTable> tables;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDbSourceId() {
		return dbSourceId;
	}

	public void setDbSourceId(String dbSourceId) {
		this.dbSourceId = dbSourceId;
	}

	public List<EtlTableColumn> getColumns() {
		return columns;
	}

	public void setColumns(List<EtlTableColumn> columns) {
		this.columns = columns;
	}

	public List<EtlTable> getTables() {
		return tables;
	}

	public void setTables(List<EtlTable> tables) {
		this.tables = tables;
	}
}
