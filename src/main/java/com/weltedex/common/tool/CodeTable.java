/*
 * Fixed code tables; DataSourceType pairs each data source kind with a code string and a display
 * name.
 */
package com.weltedex.common.tool;

/**
 * 编码表
 */
public class CodeTable {

	/** 数据源类型：编号与名称 */
	public enum DataSourceType {
		MySQL("00000000", "MySQL"), ElasticSearch("00000200", "ElasticSearch");

		private final String code;
		private final String name;

		DataSourceType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
