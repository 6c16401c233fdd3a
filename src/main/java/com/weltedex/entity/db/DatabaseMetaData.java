package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 元数据：已注册数据源中的一张表
 */
public class DatabaseMetaData extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String tableName;
	/** 所属数据源Id */
	private String storageManagerId;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getStorageManagerId() {
		return storageManagerId;
	}

	public void setStorageManagerId(String storageManagerId) {
		this.storageManagerId = storageManagerId;
	}
}
