/*
 * Organization entity with a name, a code and tenantId. The code is stored as given, with no
 * uniqueness check here.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 组织；tenantId 为创建它的用户
 */
public class Dept extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private String tenantId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
