/*
 * Queue record with a name and the id of the message queue source it belongs to, kept as a plain
 * string without a link check.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 消息队列
 */
public class DgMqQueue extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String mqSourceId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMqSourceId() {
		return mqSourceId;
	}

	public void setMqSourceId(String mqSourceId) {
		this.mqSourceId = mqSourceId;
	}
}
