/*
 * Workflow entity holding a name, a status string, the ids of its category and cluster group, and
 * a workflowParam string. The ids are plain Strings, with no check here that the referenced rows
 * exist.
 */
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
	private String workflowCategoryId;
	/**
	 * Stored as one opaque String; this class neither parses nor validates it.
	 */
	private String workflowParam;
	/**
	 * Id string of a cluster group; null is accepted, since the setter only assigns.
	 */
	private String clusterGroupId;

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
}
