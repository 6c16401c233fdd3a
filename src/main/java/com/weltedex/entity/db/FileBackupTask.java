/*
 * Schedule for a file backup, keyed by backupId, holding a status, the raw frequency choices and
 * the cron text. Its fields match those of DataBackupTask one for one.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件备份任务（status："1" 已启动，"0" 已停止）；freq、freqType 生成 cron
 */
public class FileBackupTask extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String backupId;
	private String status;
	private String freq;
	/**
	 * Array held and returned by reference, so callers that change its elements after set or get
	 * change this task's stored selection.
	 */
	private String[] freqCheck;
	private String freqDate;
	private String freqType;
	/**
	 * Not recomputed when freq or freqType change, so whoever sets those must also set cron.
	 */
	private String cron;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public String[] getFreqCheck() {
		return freqCheck;
	}

	public void setFreqCheck(String[] freqCheck) {
		this.freqCheck = freqCheck;
	}

	public String getFreqDate() {
		return freqDate;
	}

	public void setFreqDate(String freqDate) {
		this.freqDate = freqDate;
	}

	public String getFreqType() {
		return freqType;
	}

	public void setFreqType(String freqType) {
		this.freqType = freqType;
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}
}
