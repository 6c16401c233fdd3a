/*
 * Log entry for a single table within one backup task run. It records the source table, the table
 * the data was copied into, the outcome status and a message, keyed to its task by taskId.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 数据备份任务日志：一次备份中一张表的结果，status 为 "1" 时成功
 */
public class DataBackupTaskLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String taskId;
	private String tableName;
	private String backupTableName;
	private String status;
	private String message;
	/**
	 * The getter returns the stored Date itself, not a copy, so a caller that modifies it changes
	 * the log's recorded time.
	 */
	private Date createDate;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getBackupTableName() {
		return backupTableName;
	}

	public void setBackupTableName(String backupTableName) {
		this.backupTableName = backupTableName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
