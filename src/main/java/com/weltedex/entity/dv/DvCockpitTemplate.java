/*
 * Cockpit template with a name and a layout held as one opaque string that nothing here parses.
 */
package com.weltedex.entity.dv;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 驾驶舱模板
 */
public class DvCockpitTemplate extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 模板布局 */
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
