/*
 * Tracks one file import into a table: the target metadata id, the uploaded file's path and size,
 * a status code, a result message and a creation time, as plain mutable fields.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 数据导入：把文件（CSV，首行为列名）导入数据表，status "0" 导入中、"1" 成功、"2" 失败
 */
public class DataImport extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String metadataId;
	private String status;
	/**
	 * Boxed Long, so the size can be null; unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long fileSize;
	private String filePath;
	private String message;
	/**
	 * The getter returns the stored Date itself, not a copy, so changes made through it alter this
	 * record.
	 */
	private Date createDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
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
