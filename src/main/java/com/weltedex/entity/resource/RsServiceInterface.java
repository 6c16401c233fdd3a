/*
 * Trackable entity linking a service, through serviceId, to the source table it reads, given as a
 * metadata id in tableId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 服务接口
 */
public class RsServiceInterface extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 来源表（元数据）Id */
	private String tableId;
	/** 所属服务Id */
	private String serviceId;

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
