/*
 * Cockpit (dashboard) node with a name, an org id and a parentId that links it into a tree; no
 * cycle or orphan check is made here.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 驾驶舱（仪表盘），按 parentId 成树
 */
public class DvCockpit extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String parentId;
	private String orgId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
