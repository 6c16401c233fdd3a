package com.weltedex.entity.contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息队列类型
 */
public class MqType {

	public static List<CommonType> getList() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("Kafka", "00000300"));
		list.add(new CommonType("RabbitMQ", "00000301"));
		list.add(new CommonType("ActiveMQ", "00000302"));
		return list;
	}
}
