/*
 * Trackable entity for one parameter of a service, tied to the service through serviceId, with a
 * type code that tells input parameters from output parameters.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务字段：输入参数或输出参数
 */
public class RsServiceColumns extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the owning service.
	 */
	private String serviceId;
	/** 字段名 */
	private String name;
	/** 1 输入参数，2 输出参数 */
	private String type;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
