package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 索引库的文档类型
 */
public class IndexDoctype extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String indexManagerId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndexManagerId() {
		return indexManagerId;
	}

	public void setIndexManagerId(String indexManagerId) {
		this.indexManagerId = indexManagerId;
	}
}
