/*
 * Trackable entity recording that an organisation saved one service as a favourite, with the
 * service id held in tableId and no user field.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 收藏的服务
 */
public class RsUserFavoriteService extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 收藏的服务Id */
	private String tableId;
	/** 收藏的机构Id */
	private String orgId;

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
