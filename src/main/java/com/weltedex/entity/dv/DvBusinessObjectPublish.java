/*
 * Publish record for a business object: the object's id and a publish name, both plain strings set
 * directly by callers without checks.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 业务大屏 - 业务对象发布
 */
public class DvBusinessObjectPublish extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 业务对象Id */
	private String businessId;
	/** 发布名称 */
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
