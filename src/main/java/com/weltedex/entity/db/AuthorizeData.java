/*
 * Entity that links a database user to a metadata item and one of its versions. It also stores a
 * storage manager value, table name, role, status, remark and update date, and inherits tracking
 * fields from TrackableEntity. Every field declared here is a plain property with a getter and
 * setter, and nothing checks the values.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 数据授权：数据库用户对某数据源下元数据（及其版本）的授权，status 为 "1" 时已发布
 */
public class AuthorizeData extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String storageManager;
	/**
	 * The user and the metadata are held only as string ids, not as the related objects.
	 */
	private String databaseUserId;
	private String metadataId;
	private String metaVersionId;
	private String tableName;
	private String status;
	private String role;
	private String remark;
	/**
	 * The Date is mutable, and the getter and setter pass the same instance through. So a caller
	 * that changes the returned Date also changes this entity's value.
	 */
	private Date updateDate;

	public String getStorageManager() {
		return storageManager;
	}

	public void setStorageManager(String storageManager) {
		this.storageManager = storageManager;
	}

	public String getDatabaseUserId() {
		return databaseUserId;
	}

	public void setDatabaseUserId(String databaseUserId) {
		this.databaseUserId = databaseUserId;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public String getMetaVersionId() {
		return metaVersionId;
	}

	public void setMetaVersionId(String metaVersionId) {
		this.metaVersionId = metaVersionId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
