/*
 * Analysis record tied to one business object by its id, with a name of its own; the link is a
 * plain string with no check.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 业务大屏 - 业务对象分析
 */
public class DvBusinessObjectAnalysis extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 业务对象Id */
	private String businessId;
	private String name;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
