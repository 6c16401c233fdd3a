/*
 * Tells whether a data-source type code equals the ElasticSearch code from the shared code table;
 * a null code gives false.
 */
package com.weltedex.common.utils;

import com.weltedex.common.tool.CodeTable;

/**
 * 数据源类型判断
 */
public class DataTypeUtil {

	/** ElasticSearch 类型的编号时为 true */
	public static boolean isEs(String typeCode) {
		return CodeTable.DataSourceType.ElasticSearch.getCode().equals(typeCode);
	}
}
