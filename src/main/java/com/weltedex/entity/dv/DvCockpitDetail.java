/*
 * Places a business publication on a cockpit by holding three ids: the cockpit, the business
 * object and the publish record.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 驾驶舱详情：放在驾驶舱上的业务发布
 */
public class DvCockpitDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String cockpitId;
	/**
	 * Both businessId and businessPublishId are kept; nothing checks that the publish record
	 * belongs to this business object.
	 */
	private String businessId;
	private String businessPublishId;

	public String getCockpitId() {
		return cockpitId;
	}

	public void setCockpitId(String cockpitId) {
		this.cockpitId = cockpitId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessPublishId() {
		return businessPublishId;
	}

	public void setBusinessPublishId(String businessPublishId) {
		this.businessPublishId = businessPublishId;
	}
}
