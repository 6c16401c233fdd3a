/*
 * Carries one paging request and its result between the REST layer and a provider: the client sets
 * condition, startRowNum and pageSize, and the provider's findByPage fills rows and total. It is
 * Serializable so it can pass through the provider interface.
 */
package com.weltedex.common.framework.rest.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页对象：condition holds the filter as JSON object text; the provider fills rows and total
 * from startRowNum (first row, from 0) and pageSize.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Object rather than String so a JSON body may give the condition as nested JSON or as text;
	 * conditionMap reads it through toString.
	 */
	private Object condition;
	private int startRowNum;
	/**
	 * Used when the request omits pageSize.
	 */
	private int pageSize = 10;
	private int total;
	@SuppressWarnings("rawtypes")
	private List rows = new ArrayList();

	public Object getCondition() {
		return condition;
	}

	public void setCondition(Object condition) {
		this.condition = condition;
	}

	public int getStartRowNum() {
		return startRowNum;
	}

	public void setStartRowNum(int startRowNum) {
		this.startRowNum = startRowNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@SuppressWarnings("rawtypes")
	public List getRows() {
		return rows;
	}

	@SuppressWarnings("rawtypes")
	public void setRows(List rows) {
		this.rows = rows;
	}
}
