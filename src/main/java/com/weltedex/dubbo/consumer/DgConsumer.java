package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;

/**
 * DG 模块的服务提供者
 */
public class DgConsumer {

	public static IDgWorkflowManagerProvider getDgWorkflowManagerProvider() {
		return DubboReferences.get(IDgWorkflowManagerProvider.class);
	}
}
