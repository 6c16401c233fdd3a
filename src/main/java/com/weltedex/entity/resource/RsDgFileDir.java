/*
 * Trackable entity linking a catalog item and its directory to one uploaded template file, kept as
 * a file name plus a storage path.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件目录模板：指标项与上传的模板文件
 */
public class RsDgFileDir extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String itemId;
	/** 所属目录Id */
	private String categoryId;
	/**
	 * Name of the template file, kept apart from filePath, which holds where the upload stored it.
	 */
	private String fileName;
	/** uploadTemplate 返回的存放位置 */
	private String filePath;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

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
}
