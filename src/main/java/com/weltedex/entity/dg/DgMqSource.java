/*
 * Message queue source holding only a source name besides the inherited fields; accessors only,
 * with no checks.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 消息队列数据源
 */
public class DgMqSource extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String sourceName;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
}
