/*
 * Trackable entity for one column pair of a lineage link, with masterColumnId on the master item's
 * side and kinshipColumnId on the lineage item's side, tied to its parent RsDcSkinship through
 * kinshipId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 血缘关系明细：一对列
 */
public class RsDcShipDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 所属血缘关系Id */
	private String kinshipId;
	/**
	 * Same pairing as the two column fields held directly on RsDcSkinship.
	 */
	private String masterColumnId;
	private String kinshipColumnId;

	public String getKinshipId() {
		return kinshipId;
	}

	public void setKinshipId(String kinshipId) {
		this.kinshipId = kinshipId;
	}

	public String getMasterColumnId() {
		return masterColumnId;
	}

	public void setMasterColumnId(String masterColumnId) {
		this.masterColumnId = masterColumnId;
	}

	public String getKinshipColumnId() {
		return kinshipColumnId;
	}

	public void setKinshipColumnId(String kinshipColumnId) {
		this.kinshipColumnId = kinshipColumnId;
	}
}
