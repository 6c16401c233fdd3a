/*
 * Schedule entity that binds a job by taskId and taskCategory and records a run state. Timing is
 * stored twice over: as freqType plus freq, both Strings that must be parsed before numeric use,
 * and as a cron string. Nothing here keeps the two forms consistent.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 作业调度
 */
public class JobSchedule extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Display name of the schedule, stored as given.
	 */
	private String name;
	/** 绑定的作业 */
	private String taskId;
	/** 绑定作业的分组 */
	private String taskCategory;
	/** "1" 运行中 */
	private String states;
	/** 频率类型 0-秒 1-分钟 2-小时 3-天 4-周 5-月 */
	private String freqType;
	/** 频率 */
	private String freq;
	/**
	 * Cron expression kept as text; nothing here checks its syntax or that it matches freqType and
	 * freq.
	 */
	private String cron;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskCategory() {
		return taskCategory;
	}

	public void setTaskCategory(String taskCategory) {
		this.taskCategory = taskCategory;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getFreqType() {
		return freqType;
	}

	public void setFreqType(String freqType) {
		this.freqType = freqType;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}
}
