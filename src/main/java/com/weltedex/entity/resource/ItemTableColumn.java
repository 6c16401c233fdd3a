/*
 * Serializable pair of a column's composite id and its bare field name, built empty or through the
 * two-argument constructor.
 */
package com.weltedex.entity.resource;

import java.io.Serializable;

/**
 * 表的字段：id 为 表Id.字段名
 */
public class ItemTableColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Composite key; the field name also appears on its own in field.
	 */
	private String id;
	/** 字段名 */
	private String field;

	public ItemTableColumn() {
	}

	public ItemTableColumn(String id, String field) {
		this.id = id;
		this.field = field;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
}
