package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.db.IDatabaseManagerProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseTableDataCountProvider;

/**
 * 数据库模块的服务提供者
 */
public class DataBaseConsumer {

	public static IDatabaseManagerProvider getDatabaseManagerProvider() {
		return DubboReferences.get(IDatabaseManagerProvider.class);
	}

	public static IDatabaseTableDataCountProvider getDatabaseTableDataCountProvider() {
		return DubboReferences.get(IDatabaseTableDataCountProvider.class);
	}
}
