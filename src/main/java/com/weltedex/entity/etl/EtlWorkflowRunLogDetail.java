/*
 * Detail row of a workflow run log; it stores only runLogId, a String id linking it to its run
 * log.
 */
package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * ETL 流程运行日志明细
 */
public class EtlWorkflowRunLogDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String runLogId;

	public String getRunLogId() {
		return runLogId;
	}

	public void setRunLogId(String runLogId) {
		this.runLogId = runLogId;
	}
}
