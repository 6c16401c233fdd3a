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
}
