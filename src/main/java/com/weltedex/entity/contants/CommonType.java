package com.weltedex.entity.contants;

import java.io.Serializable;

/**
 * 类型项：编号和名称
 */
public class CommonType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public CommonType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
