/*
 * Rule record holding a name, a type code and an attribute list packed into one string.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 规则（type："1" 基础规则，"2" 自定义规则；attributes 为逗号分隔的属性）
 */
public class DgRuleManager extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	/**
	 * Comma-separated in one String; split on commas to read it, so "a,b" yields two attributes.
	 */
	private String attributes;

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

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}
}
