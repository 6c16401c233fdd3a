/*
 * Trackable entity for a target item. It has the same name, sourceId, categoryId, tableName and
 * datasourceType fields as RsDgItem, plus a datasourceId and its own dgItemType, and it has
 * neither the mapping list nor the abnormal-data flag.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 目标指标项
 */
public class RsDgItemTarget extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 来源表（元数据）Id */
	private String sourceId;
	/** 所属目录Id */
	private String categoryId;
	private String tableName;
	/**
	 * Id of the data source, stored in addition to its type in datasourceType.
	 */
	private String datasourceId;
	/**
	 * Item type as a plain string, named differently from itemType on RsDgItem.
	 */
	private String dgItemType;
	private String datasourceType;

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

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDatasourceId() {
		return datasourceId;
	}

	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	public String getDgItemType() {
		return dgItemType;
	}

	public void setDgItemType(String dgItemType) {
		this.dgItemType = dgItemType;
	}

	public String getDatasourceType() {
		return datasourceType;
	}

	public void setDatasourceType(String datasourceType) {
		this.datasourceType = datasourceType;
	}
}
