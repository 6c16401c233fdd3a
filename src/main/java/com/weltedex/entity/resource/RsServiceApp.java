/*
 * Trackable entity for a service request, recording which service is requested and, in applicant,
 * the id of the requesting organisation.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务申请
 */
public class RsServiceApp extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the requested service.
	 */
	private String serviceId;
	/** 申请机构Id */
	private String applicant;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
}
