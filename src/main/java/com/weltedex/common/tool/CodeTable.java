package com.weltedex.common.tool;

/**
 * 编码表
 */
public class CodeTable {

	/** 数据源类型的名称 */
	public enum DataSourceType {
		MySQL("mysql"), ElasticSearch("elasticsearch");

		private final String name;

		DataSourceType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
