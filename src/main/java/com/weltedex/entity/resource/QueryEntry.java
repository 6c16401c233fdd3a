/*
 * Serializable request bean for a related-data query, carrying the related table, separate
 * condition strings for the main and related tables, and paging values; it has only the implicit
 * no-argument constructor, so callers fill it through the setters.
 */
package com.weltedex.entity.resource;

import java.io.Serializable;

/**
 * 关联数据查询：关联表、条件与分页
 */
public class QueryEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String relationTable;
	/** 主表条件 */
	private String conditions;
	/** 关联表条件 */
	private String relationConditions;
	/**
	 * Paging values are kept as strings, so the code that reads them does any conversion to
	 * numbers.
	 */
	private String startRowNum;
	private String pageSize;

	public String getRelationTable() {
		return relationTable;
	}

	public void setRelationTable(String relationTable) {
		this.relationTable = relationTable;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getRelationConditions() {
		return relationConditions;
	}

	public void setRelationConditions(String relationConditions) {
		this.relationConditions = relationConditions;
	}

	public String getStartRowNum() {
		return startRowNum;
	}

	public void setStartRowNum(String startRowNum) {
		this.startRowNum = startRowNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
