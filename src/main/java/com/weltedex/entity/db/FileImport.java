/*
 * Import job record holding its name, the local source directory, the target storage id and a
 * status text. FileImportLog rows point back to it by importId.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件导入：把本机目录 path 下的文件导入存储 storageId（status："1" 导入中）
 */
public class FileImport extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Stored as given; this class does not check whether it names an existing directory.
	 */
	private String path;
	private String storageId;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
