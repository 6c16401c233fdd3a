/*
 * Trackable entity for a catalog item that links a source table through sourceId and a directory
 * through categoryId, with the table name, data-source type and item type stored as strings. Its
 * field mappings travel with it as RsDgColumMapping rows in mappingColumns.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;
import java.util.List;

/**
 * 编目指标项
 */
public class RsDgItem extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 来源表（元数据）Id */
	private String sourceId;
	/** 所属目录Id */
	private String categoryId;
	/**
	 * Table name copied onto the item, next to the metadata id held in sourceId.
	 */
	private String tableName;
	private String datasourceType;
	/**
	 * Item type as a plain string; this class enforces no allowed values.
	 */
	private String itemType;
	/** "1" 有异常数据 */
	private String hasExcepData;
	/** 字段映射，saveMappingColumns 时提交 */
	private List<RsDgColumMapping> mappingColumns;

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

	public String getDatasourceType() {
		return datasourceType;
	}

	public void setDatasourceType(String datasourceType) {
		this.datasourceType = datasourceType;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getHasExcepData() {
		return hasExcepData;
	}

	public void setHasExcepData(String hasExcepData) {
		this.hasExcepData = hasExcepData;
	}

	public List<RsDgColumMapping> getMappingColumns() {
		return mappingColumns;
	}

	public void setMappingColumns(List<RsDgColumMapping> mappingColumns) {
		this.mappingColumns = mappingColumns;
	}
}
