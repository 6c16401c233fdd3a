package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * ETL 工作流
 */
public class EtlWorkflowManager extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String workflowName;
	/** "1" 启用 */
	private String status;

	public String getWorkflowName() {
		return workflowName;
	}

	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
