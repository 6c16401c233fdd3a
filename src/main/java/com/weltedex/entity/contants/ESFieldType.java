/*
 * Maps an index field type name to a java.sql.Types constant through one static lookup, and the
 * private constructor keeps the class from being instantiated.
 */
package com.weltedex.entity.contants;

import java.sql.Types;

/**
 * 索引库字段类型与 java.sql.Types 的对应
 */
public class ESFieldType {

	private ESFieldType() {
	}

	/** 索引库字段类型名对应的 java.sql.Types 值；未知类型按字符串处理 */
	public static int getType(String typeName) {
		// Null becomes the empty string, and case and surrounding spaces are ignored. So " Long "
		// yields BIGINT, while null or "keyword" falls through to VARCHAR.
		String name = typeName == null ? "" : typeName.trim().toLowerCase();
		switch (name) {
		case "long":
			return Types.BIGINT;
		case "integer":
			return Types.INTEGER;
		case "short":
			return Types.SMALLINT;
		case "byte":
			return Types.TINYINT;
		case "double":
			return Types.DOUBLE;
		case "float":
			return Types.FLOAT;
		case "boolean":
			return Types.BOOLEAN;
		case "date":
			return Types.TIMESTAMP;
		default:
			return Types.VARCHAR;
		}
	}
}
