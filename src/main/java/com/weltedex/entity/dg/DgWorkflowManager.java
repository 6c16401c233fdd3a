/*
 * Workflow record: a name, a status string, ids for its category, its cluster group and a
 * catalogue item, plus a parameter string. All are plain strings held as given, so none of the
 * references is checked here.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 工作流（status："1" 已部署，"0" 未部署）
 */
public class DgWorkflowManager extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String workflowName;
	/**
	 * Compare as text with "1".equals(status), which treats null the same as any value other than
	 * "1".
	 */
	private String status;
	private String workflowCategoryId;
	/**
	 * Parameters travel as one opaque string; nothing here parses them.
	 */
	private String workflowParam;
	private String clusterGroupId;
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

	public String getWorkflowCategoryId() {
		return workflowCategoryId;
	}

	public void setWorkflowCategoryId(String workflowCategoryId) {
		this.workflowCategoryId = workflowCategoryId;
	}

	public String getWorkflowParam() {
		return workflowParam;
	}

	public void setWorkflowParam(String workflowParam) {
		this.workflowParam = workflowParam;
	}

	public String getClusterGroupId() {
		return clusterGroupId;
	}

	public void setClusterGroupId(String clusterGroupId) {
		this.clusterGroupId = clusterGroupId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
