/*
 * Trackable entity for a lineage link between a master item and a lineage item. One column pair is
 * held directly on the link, and any further pairs are held as RsDcShipDetail rows in kinshipList.
 * It mirrors RsDcRelation field for field, with kinship names in place of relation names.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;
import java.util.List;

/**
 * 血缘关系：主表项与血缘项；每个元素带一对列
 */
public class RsDcSkinship extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String masterItemId;
	private String kinshipItemId;
	/**
	 * Column pair stored on the link itself, besides any pairs in kinshipList.
	 */
	private String masterColumnId;
	private String kinshipColumnId;
	/** 列对明细 */
	private List<RsDcShipDetail> kinshipList;

	public String getMasterItemId() {
		return masterItemId;
	}

	public void setMasterItemId(String masterItemId) {
		this.masterItemId = masterItemId;
	}

	public String getKinshipItemId() {
		return kinshipItemId;
	}

	public void setKinshipItemId(String kinshipItemId) {
		this.kinshipItemId = kinshipItemId;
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

	public List<RsDcShipDetail> getKinshipList() {
		return kinshipList;
	}

	public void setKinshipList(List<RsDcShipDetail> kinshipList) {
		this.kinshipList = kinshipList;
	}
}
