/*
 * Trackable entity for one column pair of a relation, with masterColumnId on the master item's
 * side and relationColumnId on the related item's side, tied to its parent RsDcRelation through
 * relationId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 关联关系明细：一对列
 */
public class RsDcRelationDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 所属关联关系Id */
	private String relationId;
	/**
	 * Same pairing as the two column fields held directly on RsDcRelation.
	 */
	private String masterColumnId;
	private String relationColumnId;

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getMasterColumnId() {
		return masterColumnId;
	}

	public void setMasterColumnId(String masterColumnId) {
		this.masterColumnId = masterColumnId;
	}

	public String getRelationColumnId() {
		return relationColumnId;
	}

	public void setRelationColumnId(String relationColumnId) {
		this.relationColumnId = relationColumnId;
	}
}
