/*
 * Monitoring point entity with one added name field and a plain getter and setter.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * Kafka 监控点
 */
public class MonitorPointKafkaInfo extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
