/*
 * Rule that maps a table's columns into an index. It names the index by indexId, the document type
 * through indexDoctype and the source table by metadataId, and it lists the column mappings.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.List;

/**
 * 索引规则：把元数据（数据表）的字段导入索引库的文档类型
 */
public class IndexRule extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String indexId;
	private String indexDoctype;
	private String metadataId;
	/**
	 * Kept by reference. With a null list, nothing in this class substitutes an empty one, so
	 * callers that iterate it must check for null.
	 */
	private List<IndexRuleMapping> mappings;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndexId() {
		return indexId;
	}

	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}

	public String getIndexDoctype() {
		return indexDoctype;
	}

	public void setIndexDoctype(String indexDoctype) {
		this.indexDoctype = indexDoctype;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public List<IndexRuleMapping> getMappings() {
		return mappings;
	}

	public void setMappings(List<IndexRuleMapping> mappings) {
		this.mappings = mappings;
	}
}
