/*
 * Request holder that pairs a version with its column list as two unparsed text fields. It extends
 * no entity base class and does not implement Serializable.
 */
package com.weltedex.entity.db;

/**
 * 版本与字段的组合参数：两者都是 JSON 文本
 */
public class DatabaseMetaDataRdbmsInfoVersion {

	private String metaDataVersion;
	private String metaDataRdbmsInfoList;

	public String getMetaDataVersion() {
		return metaDataVersion;
	}

	public void setMetaDataVersion(String metaDataVersion) {
		this.metaDataVersion = metaDataVersion;
	}

	public String getMetaDataRdbmsInfoList() {
		return metaDataRdbmsInfoList;
	}

	public void setMetaDataRdbmsInfoList(String metaDataRdbmsInfoList) {
		this.metaDataRdbmsInfoList = metaDataRdbmsInfoList;
	}
}
