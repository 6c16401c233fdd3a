/*
 * One log line for a file export, keyed by exportId, with a type text, a message and a creation
 * time.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 文件导出日志
 */
public class FileExportLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String exportId;
	/**
	 * Free text with no values checked here, so filtering logs by kind depends on callers using
	 * consistent strings.
	 */
	private String type;
	private String message;
	private Date createDate;

	public String getExportId() {
		return exportId;
	}

	public void setExportId(String exportId) {
		this.exportId = exportId;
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
