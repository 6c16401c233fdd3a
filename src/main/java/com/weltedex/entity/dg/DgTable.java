/*
 * Table record naming a table and its database source, with its columns, and a list of further
 * tables used to send many at once.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;
import java.util.List;

/**
 * DG 表；tables 为批量保存时的表，columns 为表的字段
 */
public class DgTable extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String tableName;
	private String dbSourceId;
	private List<DgTableColumn> columns;
	/**
	 * Self-typed list, so an entry can itself hold tables; nothing here limits the nesting or
	 * stops a table from listing itself.
	 */
	private List<DgTable> tables;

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

	public List<DgTableColumn> getColumns() {
		return columns;
	}

	public void setColumns(List<DgTableColumn> columns) {
		this.columns = columns;
	}

	public List<DgTable> getTables() {
		return tables;
	}

	public void setTables(List<DgTable> tables) {
		this.tables = tables;
	}
}
