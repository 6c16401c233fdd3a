/*
 * Trackable entity for a data resource item that links a source table through sourceId and a
 * classification node through dcCategoryId, with the table name and database type stored
 * alongside.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据资源项
 */
public class RsDcItem extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 来源表（元数据）Id */
	private String sourceId;
	private String tableName;
	/**
	 * Database type as a plain string; this class enforces no set of allowed values.
	 */
	private String dbType;
	/** 所属分类Id */
	private String dcCategoryId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDcCategoryId() {
		return dcCategoryId;
	}

	public void setDcCategoryId(String dcCategoryId) {
		this.dcCategoryId = dcCategoryId;
	}
}
