/*
 * Chart entry filed under an image category, with a common-use flag and its configuration stored
 * as one string.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 图表
 */
public class DvImageDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 图库目录Id */
	private String categoryId;
	/** 1：常用图表 */
	private String isCommon;
	/** 图表配置 */
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
