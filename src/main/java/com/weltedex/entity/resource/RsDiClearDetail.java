/*
 * Trackable entity for one detail row of a cleaning rule, tied to its RsDiClearRule through
 * ruleId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 清洗规则明细
 */
public class RsDiClearDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 所属规则Id */
	private String ruleId;

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
}
