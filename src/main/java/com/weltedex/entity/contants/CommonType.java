package com.weltedex.entity.contants;

import java.io.Serializable;

/**
 * 通用的类型项：id 与名称
 */
public class CommonType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public CommonType() {
	}

	/** 名称在前，编号在后 */
	public CommonType(String name, String id) {
		this.name = name;
		this.id = id;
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
