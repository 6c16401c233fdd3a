/*
 * Enum of the three data source categories, each pairing a display name with a numeric index.
 */
package com.weltedex.entity.contants;

/**
 * 数据源分类：编号与 CommonType.getTree() 的 id 相同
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
