/*
 * Serializable holder for one business object id; the field stays null until setBusinessId is
 * called.
 */
package com.weltedex.entity.dv;

import java.io.Serializable;

/**
 * SQL查询的参数
 */
public class ExecuteParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 业务对象Id */
	private String businessId;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
}
