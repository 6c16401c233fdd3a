/*
 * Run log entry for a workflow, holding the workflow id and a run status, both as strings set
 * directly by callers.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 流程运行日志
 */
public class DgWorkflowRunLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String workflowId;
	private String status;

	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
