/*
 * One log line for a file import, keyed by importId, with type, message and creation time. It has
 * the same shape as FileExportLog, with importId in place of exportId.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 文件导入日志
 */
public class FileImportLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String importId;
	private String type;
	private String message;
	/**
	 * A mutable Date returned by reference, so changes made through the getter alter the stored
	 * time.
	 */
	private Date createDate;

	public String getImportId() {
		return importId;
	}

	public void setImportId(String importId) {
		this.importId = importId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
