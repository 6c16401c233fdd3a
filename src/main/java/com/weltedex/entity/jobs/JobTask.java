/*
 * Job entity with a name, a group id, an in-use flag and a list of JobTaskDetail rows. Unlike
 * TreeNode's children, the details list is null until setDetails is called.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;

/**
 * 作业（抽取任务）；details 为它的明细（DG/ETL 的任务或工作流）
 */
public class JobTask extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Display name of the job, stored as given.
	 */
	private String name;
	/** 所属分组 */
	private String categoryId;
	/** "1" 表示已被作业调度绑定 */
	private String isUse;
	/** 作业明细 */
	private List<JobTaskDetail> details;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show in this job; may be null.
	 */
	public List<JobTaskDetail> getDetails() {
		return details;
	}

	public void setDetails(List<JobTaskDetail> details) {
		this.details = details;
	}
}
