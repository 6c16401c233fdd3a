/*
 * Records one version of a table's metadata: the metadata id it belongs to and when it was
 * created. Column records carry a matching metaDataVersionId field.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 元数据版本
 */
public class DatabaseMetaDataVersion extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String metadataId;
	private Date createDate;

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
