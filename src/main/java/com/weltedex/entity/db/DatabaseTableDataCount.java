/*
 * Holds a row count for a table as a boxed Long, so a missing count can be null.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据表记录数：id 即元数据 id
 */
public class DatabaseTableDataCount extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private Long records;

	public Long getRecords() {
		return records;
	}

	public void setRecords(Long records) {
		this.records = records;
	}
}
