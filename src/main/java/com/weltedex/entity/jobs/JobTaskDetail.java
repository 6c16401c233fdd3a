/*
 * Detail row tying a job by taskId to one sub-task or workflow by subTaskId, with sourceType
 * telling which kind it is.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 作业明细：作业引用的 DG/ETL 任务或工作流
 */
public class JobTaskDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 所属作业 */
	private String taskId;
	/** DG/ETL 的任务或工作流 id */
	private String subTaskId;
	/** 1 任务，2 工作流 */
	private Integer sourceType;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getSubTaskId() {
		return subTaskId;
	}

	public void setSubTaskId(String subTaskId) {
		this.subTaskId = subTaskId;
	}

	/**
	 * An Integer object, so compare with equals or check for null first; values other than 1 and 2
	 * are not rejected here.
	 */
	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}
}
