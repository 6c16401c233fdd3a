/*
 * Builds lists of database types as CommonType name–code pairs, and getList joins the relational
 * list and the index list.
 */
package com.weltedex.entity.contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库类型：编号即数据源的 type
 */
public class DbType {

	/** 全部数据库类型：关系型和索引 */
	public static List<CommonType> getList() {
		// getRelDataSourceList builds a new list on each call, so adding the index types here
		// leaves later results of that method unchanged. The joined order is MySQL, Oracle, SQL
		// Server, DB2, ElasticSearch.
		List<CommonType> list = getRelDataSourceList();
		list.addAll(getIndexDataSourceList());
		return list;
	}

	/** 关系型数据源 */
	public static List<CommonType> getRelDataSourceList() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("MySQL", "00000000"));
		list.add(new CommonType("Oracle", "00000001"));
		list.add(new CommonType("SQL Server", "00000002"));
		list.add(new CommonType("DB2", "00000006"));
		return list;
	}

	/** 索引数据源 */
	public static List<CommonType> getIndexDataSourceList() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("ElasticSearch", "00000200"));
		return list;
	}
}
