/*
 * Document type within an index, linked to its index by indexManagerId and carrying its field
 * mappings as a list of IndexDoctypeMapping.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;

/**
 * 索引库的文档类型及其映射
 */
public class IndexDoctype extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String indexManagerId;
	/**
	 * The list is kept by reference, not copied, so changes a caller makes after setMappings show
	 * up here.
	 */
	private List<IndexDoctypeMapping> mappings;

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

	public List<IndexDoctypeMapping> getMappings() {
		return mappings;
	}

	public void setMappings(List<IndexDoctypeMapping> mappings) {
		this.mappings = mappings;
	}
}
