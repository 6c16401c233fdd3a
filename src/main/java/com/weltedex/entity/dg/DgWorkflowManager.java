package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 工作流
 */
public class DgWorkflowManager extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String workflowName;
	/** "1" 启用 */
	private String status;
	/** 采集的编目指标项Id */
	private String itemId;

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

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
