package com.weltedex.entity.contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库类型：关系数据库与索引库
 */
public enum DbType {

	MYSQL("00000000", "MySQL", true),
	ORACLE("00000001", "Oracle", true),
	SQLSERVER("00000002", "SQL Server", true),
	DB2("00000006", "DB2", true),
	ELASTICSEARCH("00000200", "Elasticsearch", false);

	private final String id;
	private final String name;
	private final boolean relational;

	DbType(String id, String name, boolean relational) {
		this.id = id;
		this.name = name;
		this.relational = relational;
	}

	/** 关系数据库类型 */
	public static List<CommonType> getRelDataSourceList() {
		return list(true);
	}

	/** 索引库类型 */
	public static List<CommonType> getIndexDataSourceList() {
		return list(false);
	}

	private static List<CommonType> list(boolean relational) {
		List<CommonType> list = new ArrayList<CommonType>();
		for (DbType type : values()) {
			if (type.relational == relational) {
				list.add(new CommonType(type.name, type.id));
			}
		}
		return list;
	}
}
