package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.resource.IRsDgCatalogProvider;

/**
 * 资源模块的服务提供者
 */
public class ResConsumer {

	public static IRsDgCatalogProvider getRsDgCatalogProvider() {
		return DubboReferences.get(IRsDgCatalogProvider.class);
	}
}
