package com.weltedex.entity.contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库类型：编号即数据源的 type
 */
public class DbType {

	/** 关系型数据源 */
	public static List<CommonType> getRelDataSourceList() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("00000000", "MySQL"));
		list.add(new CommonType("00000001", "Oracle"));
		list.add(new CommonType("00000002", "SQL Server"));
		list.add(new CommonType("00000006", "DB2"));
		return list;
	}

	/** 索引数据源 */
	public static List<CommonType> getIndexDataSourceList() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("00000200", "ElasticSearch"));
		return list;
	}
}
