/*
 * Serializable settings bean for a database output step: the target data source by id, the table
 * name and an update condition.
 */
package com.weltedex.workflow.workflowui.output.dbinsert;

import java.io.Serializable;

/**
 * 数据库输出步骤的设置：数据源、表名、更新条件（SQL 条件）
 */
public class DBInsertSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dataSourceId;
	private String tableName;
	/**
	 * Kept as raw text; nothing here parses or validates it.
	 */
	private String updateCondition;

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getUpdateCondition() {
		return updateCondition;
	}

	public void setUpdateCondition(String updateCondition) {
		this.updateCondition = updateCondition;
	}
}
