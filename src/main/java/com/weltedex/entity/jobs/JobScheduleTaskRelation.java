/*
 * Link row joining one schedule to one job by scheduleId and taskId; a schedule with several jobs
 * needs one row per job, and duplicate pairs are not blocked here.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 作业调度与作业的关系
 */
public class JobScheduleTaskRelation extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String scheduleId;
	private String taskId;

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
