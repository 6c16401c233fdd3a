package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据发布
 */
public class RsRpPublishData extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 发布的项Id */
	private String dcItemId;
	/** 发布到的机构Id */
	private String dgCatalogId;

	public String getDcItemId() {
		return dcItemId;
	}

	public void setDcItemId(String dcItemId) {
		this.dcItemId = dcItemId;
	}

	public String getDgCatalogId() {
		return dgCatalogId;
	}

	public void setDgCatalogId(String dgCatalogId) {
		this.dgCatalogId = dgCatalogId;
	}
}
