/*
 * Business object: one SQL query on a registered data source, filed under a category and an org,
 * with a publish status and its source tables as child rows. It also carries a comma-joined id
 * list used when changing the status of several objects.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;

/**
 * 业务大屏 - 业务对象：一个已注册数据源上的一条SQL，来源表为其子表
 */
public class DvBusinessObject extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 分类（大主题）Id */
	private String categoryId;
	/** 机构Id */
	private String orgId;
	/** 数据源（DatabaseManager）Id */
	private String datasourceId;
	/** 业务对象的查询SQL */
	private String sql;
	/** 发布状态：1、发布，0、取消发布 */
	private String status;
	/** 修改状态时的业务Id，多个使用","分隔 */
	private String businessIds;
	/** 来源表（子表） */
	private List<DvBusinessObjectSub> subList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getDatasourceId() {
		return datasourceId;
	}

	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBusinessIds() {
		return businessIds;
	}

	public void setBusinessIds(String businessIds) {
		this.businessIds = businessIds;
	}

	public List<DvBusinessObjectSub> getSubList() {
		return subList;
	}

	public void setSubList(List<DvBusinessObjectSub> subList) {
		this.subList = subList;
	}
}
