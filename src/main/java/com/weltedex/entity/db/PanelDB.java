/*
 * Snapshot row pairing a storage manager's name with a count and the time the count was taken;
 * accessors only, with no validation.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 数据库统计：某一时刻每个数据源的数据表数
 */
public class PanelDB extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String storageManagerName;
	/**
	 * Integer, unlike the Long totals in PanelAggregation and PanelFile; null until it is set.
	 */
	private Integer sumNum;
	private Date createDate;

	public String getStorageManagerName() {
		return storageManagerName;
	}

	public void setStorageManagerName(String storageManagerName) {
		this.storageManagerName = storageManagerName;
	}

	public Integer getSumNum() {
		return sumNum;
	}

	public void setSumNum(Integer sumNum) {
		this.sumNum = sumNum;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
