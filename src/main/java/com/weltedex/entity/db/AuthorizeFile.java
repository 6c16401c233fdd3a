/*
 * Holds one grant that links a database user to a file-system storage, as a mutable bean of string
 * fields with one getter and one setter each. The bean has no logic of its own, and every value,
 * null included, is stored exactly as given.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件授权：数据库用户对文件系统存储的授权，status 为 "1" 时已发布
 */
public class AuthorizeFile extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text rather than a boolean, so comparisons must use string equality against the code
	 * given in the class comment.
	 */
	private String status;
	private String fileStorageId;
	private String fileStorageName;
	private String filesystemConfigId;
	private String databaseUserId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFileStorageId() {
		return fileStorageId;
	}

	public void setFileStorageId(String fileStorageId) {
		this.fileStorageId = fileStorageId;
	}

	public String getFileStorageName() {
		return fileStorageName;
	}

	public void setFileStorageName(String fileStorageName) {
		this.fileStorageName = fileStorageName;
	}

	public String getFilesystemConfigId() {
		return filesystemConfigId;
	}

	public void setFilesystemConfigId(String filesystemConfigId) {
		this.filesystemConfigId = filesystemConfigId;
	}

	public String getDatabaseUserId() {
		return databaseUserId;
	}

	public void setDatabaseUserId(String databaseUserId) {
		this.databaseUserId = databaseUserId;
	}
}
