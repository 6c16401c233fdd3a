/*
 * Task record with a name and a status string; compare status as text, using "1".equals(status),
 * so a null status causes no error.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 任务（status："1" 运行，"0" 停止）
 */
public class DgWorkflowTask extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
