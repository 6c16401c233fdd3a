package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;

/**
 * ETL 模块的服务提供者
 */
public class ETLConsumer {

	public static IEtlWorkflowManagerProvider getEtlWorkflowManagerProvider() {
		return DubboReferences.get(IEtlWorkflowManagerProvider.class);
	}
}
