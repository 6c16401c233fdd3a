/*
 * Trackable entity for a service that sits in a service classification through catalogId and is
 * backed by a query statement run against the data source named by datasourceId. Its parameters
 * are stored as RsServiceColumns rows.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务信息
 */
public class RsServiceInfo extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Display name of the service.
	 */
	private String name;
	/** 所属服务分类Id */
	private String catalogId;
	/** 0 禁用 */
	private String status;
	/** 查询的数据源Id */
	private String datasourceId;
	/** 服务的查询语句（getTableSql 生成） */
	private String serviceSql;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDatasourceId() {
		return datasourceId;
	}

	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	/**
	 * Returns the stored statement text unchanged; it is not rebuilt when read.
	 */
	public String getServiceSql() {
		return serviceSql;
	}

	public void setServiceSql(String serviceSql) {
		this.serviceSql = serviceSql;
	}
}
