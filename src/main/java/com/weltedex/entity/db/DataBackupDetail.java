/*
 * One row of a backup rule's table selection, tying a rule id to a metadata id and the chosen
 * table name, with plain accessors.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据备份规则明细：规则选中的数据表
 */
public class DataBackupDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String ruleId;
	private String metadataId;
	/**
	 * Stored alongside metadataId rather than derived from it, so the two can disagree if only one
	 * of them is updated.
	 */
	private String tableName;

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
