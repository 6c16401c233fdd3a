/*
 * Export job record holding its name, source storage id and path, destination directory and a
 * status text, with no behaviour beyond its accessors. FileExportLog rows link back to it through
 * exportId.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件导出：把存储 storageId 下的 path 导出到本机目录 exportPath（status："1" 导出中）
 */
public class FileExport extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String storageId;
	private String path;
	private String exportPath;
	/**
	 * Any text is accepted; this class does not restrict the value to the code named in the class
	 * comment.
	 */
	private String status;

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getExportPath() {
		return exportPath;
	}

	public void setExportPath(String exportPath) {
		this.exportPath = exportPath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
