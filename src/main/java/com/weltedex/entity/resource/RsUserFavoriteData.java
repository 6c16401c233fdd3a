/*
 * Trackable entity recording that an organisation, and the user within it, saved one data item as
 * a favourite, with the item's id held in tableId.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 收藏的数据（按机构）
 */
public class RsUserFavoriteData extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 收藏的项Id */
	private String tableId;
	private String orgId;
	private String userId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
