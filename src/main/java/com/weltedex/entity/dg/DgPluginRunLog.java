/*
 * Plugin run log entry carrying just a runLogId string, which ties it to a run log by id only.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 流程插件运行日志
 */
public class DgPluginRunLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String runLogId;

	public String getRunLogId() {
		return runLogId;
	}

	public void setRunLogId(String runLogId) {
		this.runLogId = runLogId;
	}
}
