/*
 * Serializable pair of a column-name list and a list of rows, each row a map keyed by column name;
 * both lists start null, and the setters store the given references without copying them.
 */
package com.weltedex.entity.dv;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * SQL查询的结果：列名和各行（列名到值）
 */
public class ExecuteResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> columns;
	private List<Map<String, Object>> rows;

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<Map<String, Object>> getRows() {
		return rows;
	}

	public void setRows(List<Map<String, Object>> rows) {
		this.rows = rows;
	}
}
