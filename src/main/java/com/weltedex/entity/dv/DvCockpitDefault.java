/*
 * Links an org to its default cockpit by two id strings; nothing here keeps it to one default per
 * org.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 机构的默认驾驶舱
 */
public class DvCockpitDefault extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String orgId;
	private String cockpitId;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCockpitId() {
		return cockpitId;
	}

	public void setCockpitId(String cockpitId) {
		this.cockpitId = cockpitId;
	}
}
