/*
 * Error data log entry holding only the id of the workflow run it belongs to, as a plain string
 * with no link check.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 工作流错误数据日志
 */
public class DgWorkflowErrordataLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 工作流运行Id */
	private String workflowRunId;

	public String getWorkflowRunId() {
		return workflowRunId;
	}

	public void setWorkflowRunId(String workflowRunId) {
		this.workflowRunId = workflowRunId;
	}
}
