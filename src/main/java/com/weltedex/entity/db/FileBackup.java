/*
 * Defines one file backup as plain strings: a name, the storage to read from, and the source and
 * target paths. FileBackupTask carries a separate backupId field for its schedule.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件备份：把存储 storageId 下的 sourcePath 备份到本机目录 targetPath
 */
public class FileBackup extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String storageId;
	/**
	 * Paths are stored as given, with no normalisation, existence check or trailing-separator
	 * handling here.
	 */
	private String sourcePath;
	private String targetPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}
}
