package com.weltedex.entity.contants;

/**
 * 数据源分类：编号即 getDsTypeList 的 typeId（1 数据库，2 文件，3 消息队列）
 */
public enum SourceType {

	DB("数据库", 1),
	FILE("文件", 2),
	MQ("消息队列", 3);

	private final String name;
	private final int index;

	SourceType(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}
}
