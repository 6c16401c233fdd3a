/*
 * Represents one directory or file entry under a file source. It also serves as a batch request,
 * carrying lists of path maps so that several entries can be sent at once.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;
import java.util.Map;

/**
 * 文件源的目录和文件（isDir："1" 目录，"0" 文件）；filePaths、dir 为批量保存时的 [{path, isfile}]
 */
public class FileCatalog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String fileSourceId;
	private String path;
	/**
	 * String flag rather than a boolean, so comparisons must use the exact text codes.
	 */
	private String isDir;
	/**
	 * Each map is untyped (String to Object), so readers must cast the values and cope with
	 * missing keys.
	 */
	private List<Map<String, Object>> filePaths;
	private List<Map<String, Object>> dir;

	public String getFileSourceId() {
		return fileSourceId;
	}

	public void setFileSourceId(String fileSourceId) {
		this.fileSourceId = fileSourceId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIsDir() {
		return isDir;
	}

	public void setIsDir(String isDir) {
		this.isDir = isDir;
	}

	public List<Map<String, Object>> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(List<Map<String, Object>> filePaths) {
		this.filePaths = filePaths;
	}

	public List<Map<String, Object>> getDir() {
		return dir;
	}

	public void setDir(List<Map<String, Object>> dir) {
		this.dir = dir;
	}
}
