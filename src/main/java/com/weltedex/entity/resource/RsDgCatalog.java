/*
 * Trackable entity for one organisation node, with its id and name and a parentId that links nodes
 * into an organisation tree.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 机构目录：Id 即机构Id，parentId 为上级机构Id
 */
public class RsDgCatalog extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Held alongside the inherited id; this class sets no rule tying the two together.
	 */
	private String orgId;
	private String orgName;
	private String parentId;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
