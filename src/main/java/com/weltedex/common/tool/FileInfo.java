/*
 * Serializable bean describing one file or directory, with no logic. It carries two sets of naming
 * fields: fileName, filePath and dir, and the node fields id, name, path and parentId with the
 * flags isParent, checked and chkDisabled. checked and chkDisabled are Strings, not booleans.
 */
package com.weltedex.common.tool;

import java.io.Serializable;

/**
 * 文件或目录信息
 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String filePath;
	private boolean dir;
	private String checked;
	private String chkDisabled;
	private String id;
	private String path;
	private String name;
	private String parentId;
	private boolean isParent;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * The boolean getter is isDir, so bean tools see a property named dir.
	 */
	public boolean isDir() {
		return dir;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getChkDisabled() {
		return chkDisabled;
	}

	public void setChkDisabled(String chkDisabled) {
		this.chkDisabled = chkDisabled;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Named getIsParent rather than isIsParent, so bean introspection and JSON serializers expose
	 * the property as isParent.
	 */
	public boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}
}
