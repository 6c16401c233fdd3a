/*
 * One message line for a file backup task, keyed by taskId and stamped with createDate, with plain
 * accessors.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 文件备份日志
 */
public class FileBackupLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String taskId;
	private String message;
	/**
	 * The getter hands back the stored Date object itself, so mutating it changes this log.
	 */
	private Date createDate;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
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
