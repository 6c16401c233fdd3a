package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件系统配置（fileType 为文件系统类型，同 FileType 的编号；installPath 为其根目录）
 */
public class FileSystemConfig extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String fileType;
	private String installPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getInstallPath() {
		return installPath;
	}

	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}
}
