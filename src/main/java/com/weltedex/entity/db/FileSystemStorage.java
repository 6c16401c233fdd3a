/*
 * Named storage that belongs to one file system configuration through fileSystemConfigId.
 * AuthorizeFile refers to a storage through its fileStorageId field.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件系统存储：属于一个文件系统配置，浏览的是该文件系统的目录
 */
public class FileSystemStorage extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String fileSystemConfigId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileSystemConfigId() {
		return fileSystemConfigId;
	}

	public void setFileSystemConfigId(String fileSystemConfigId) {
		this.fileSystemConfigId = fileSystemConfigId;
	}
}
