/*
 * Trackable entity for a cleaning rule on a source table, carrying its detail rows in detailList;
 * each RsDiClearDetail names its rule in ruleId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;
import java.util.List;

/**
 * 清洗规则及其明细
 */
public class RsDiClearRule extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 来源表（元数据）Id */
	private String sourceId;
	/**
	 * Detail rows that belong to this rule.
	 */
	private List<RsDiClearDetail> detailList;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public List<RsDiClearDetail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<RsDiClearDetail> detailList) {
		this.detailList = detailList;
	}
}
