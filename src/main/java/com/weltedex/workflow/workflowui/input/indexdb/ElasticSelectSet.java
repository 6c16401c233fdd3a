/*
 * Serializable settings bean for an index-database input step: the data source by id, the index,
 * the document type and a query condition.
 */
package com.weltedex.workflow.workflowui.input.indexdb;

import java.io.Serializable;

/**
 * 索引库输入步骤的查询设置：数据源、索引、文档类型、查询条件（JSON）
 */
public class ElasticSelectSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dataSourceId;
	private String index;
	private String docType;
	/**
	 * Stored as raw text; this bean does not parse or check the condition.
	 */
	private String condition;

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
