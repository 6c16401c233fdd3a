/*
 * Detail view of a business object: its id, name, SQL, data source id and source tables, all
 * filled in by callers.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;

/**
 * 业务大屏 - 业务对象详情：对象及其来源表
 */
public class DvBusinessObjectDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 业务对象Id */
	private String businessId;
	private String name;
	/**
	 * Raw SQL text, not executed here.
	 */
	private String sql;
	private String datasourceId;
	/** 来源表（子表） */
	private List<DvBusinessObjectSub> subList;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getDatasourceId() {
		return datasourceId;
	}

	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	public List<DvBusinessObjectSub> getSubList() {
		return subList;
	}

	public void setSubList(List<DvBusinessObjectSub> subList) {
		this.subList = subList;
	}
}
