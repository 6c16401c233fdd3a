/*
 * Task entity with a name and a status string; status has no fixed set of values here, so callers
 * decide what each value means.
 */
package com.weltedex.entity.etl;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * ETL 任务
 */
public class EtlWorkflowTask extends TrackableEntity {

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
