/*
 * Trackable entity for a relation between a master item and a related item. One column pair is
 * held directly on the relation, and any further pairs are held as RsDcRelationDetail rows in
 * relationDetailList. Each detail row points back to its relation through its relationId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;
import java.util.List;

/**
 * 关联关系：主表项与关联项；每个元素带一对列
 */
public class RsDcRelation extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String masterItemId;
	private String relationItemId;
	/**
	 * The single master and related column pair stored on the relation itself, in addition to any
	 * pairs in the detail list.
	 */
	private String masterColumnId;
	private String relationColumnId;
	/** 列对明细 */
	private List<RsDcRelationDetail> relationDetailList;

	public String getMasterItemId() {
		return masterItemId;
	}

	public void setMasterItemId(String masterItemId) {
		this.masterItemId = masterItemId;
	}

	public String getRelationItemId() {
		return relationItemId;
	}

	public void setRelationItemId(String relationItemId) {
		this.relationItemId = relationItemId;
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

	public List<RsDcRelationDetail> getRelationDetailList() {
		return relationDetailList;
	}

	public void setRelationDetailList(List<RsDcRelationDetail> relationDetailList) {
		this.relationDetailList = relationDetailList;
	}
}
