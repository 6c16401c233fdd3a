/*
 * Serializable bean carrying two aggregate totals, files and records, with plain accessors and no
 * computation of its own.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 汇总统计
 */
public class PanelAggregation extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so an unset total is null rather than zero.
	 */
	private Long totalFiles;
	private Long totalRecords;

	public Long getTotalFiles() {
		return totalFiles;
	}

	public void setTotalFiles(Long totalFiles) {
		this.totalFiles = totalFiles;
	}

	public Long getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(Long totalRecords) {
		this.totalRecords = totalRecords;
	}
}
