/*
 * Named backup rule; the tables it selects are held in separate detail records whose ruleId field
 * points to a rule.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据备份规则
 */
public class DataBackupRule extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
