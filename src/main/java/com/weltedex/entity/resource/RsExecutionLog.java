/*
 * Trackable entity for one execution log entry, holding a status code and the batch number of the
 * run it records.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 执行日志
 */
public class RsExecutionLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** "1"/"2" 不可编辑，"2" 可删除 */
	private String status;
	/** 批次号，即工作流运行Id */
	private String batchNum;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBatchNum() {
		return batchNum;
	}

	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}
}
