package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 表的数据量：Id 即元数据Id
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
