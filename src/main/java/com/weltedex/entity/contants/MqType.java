/*
 * Enum of message queue types, each with a code and a display name. getList turns all constants,
 * in declaration order, into a new list of CommonType name–code pairs.
 */
package com.weltedex.entity.contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息队列类型
 */
public enum MqType {

	KAFKA("00000300", "Kafka"),
	ACTIVEMQ("00000301", "ActiveMQ"),
	RABBITMQ("00000302", "RabbitMQ");

	private final String id;
	private final String name;

	MqType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	/** 全部消息队列类型 */
	public static List<CommonType> getList() {
		List<CommonType> list = new ArrayList<CommonType>();
		for (MqType type : values()) {
			list.add(new CommonType(type.name, type.id));
		}
		return list;
	}
}
