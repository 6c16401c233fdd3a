/*
 * Serializable id-and-name pair for one table or directory under a data source, built empty or
 * through the two-argument constructor.
 */
package com.weltedex.entity.resource;

import java.io.Serializable;

/**
 * 数据源下的表（或目录）：id 为元数据Id
 */
public class ItemTableNameOrDir implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Display name shown for the table or directory.
	 */
	private String name;

	public ItemTableNameOrDir() {
	}

	public ItemTableNameOrDir(String id, String name) {
		this.id = id;
		this.name = name;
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
}
