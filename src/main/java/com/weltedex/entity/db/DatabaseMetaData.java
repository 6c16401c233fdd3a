/*
 * Describes one registered data table: its display name, its physical table name and the ids of
 * its storage and metadata type, plus version id and code fields.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据表元数据：code（数据源类型）与 metaDataVersionId 由服务提供者填充
 */
public class DatabaseMetaData extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String tableName;
	/**
	 * storageManagerId and metaDataTypeId are plain id strings. No object is loaded or checked
	 * here, so an id that matches nothing is still accepted.
	 */
	private String storageManagerId;
	private String metaDataTypeId;
	/**
	 * Holds a single version id, so the entity exposes only the one version id last set.
	 */
	private String metaDataVersionId;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getMetaDataTypeId() {
		return metaDataTypeId;
	}

	public void setMetaDataTypeId(String metaDataTypeId) {
		this.metaDataTypeId = metaDataTypeId;
	}

	public String getMetaDataVersionId() {
		return metaDataVersionId;
	}

	public void setMetaDataVersionId(String metaDataVersionId) {
		this.metaDataVersionId = metaDataVersionId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
