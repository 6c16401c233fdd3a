/*
 * Describes one export job, with a display name, the target file name and the metadata id of the
 * table to read, through plain accessors.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据导出：把数据表的数据导出为 CSV 文件
 */
public class DataExport extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Stored as given; this class adds no extension or path.
	 */
	private String fileName;
	private String metadataId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}
}
