/*
 * Serializable holder for one selectable data source, with an id, a display name and a type code
 * set through the three-argument constructor or the setters.
 */
package com.weltedex.entity.resource;

import java.io.Serializable;

/**
 * 可选的数据源
 */
public class ItemDataSource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/** 数据源类型编码 */
	private String type;

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public ItemDataSource() {
	}

	public ItemDataSource(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
