package com.weltedex.dubbo.consumer;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.weltedex.common.framework.config.ConfigHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 服务提供者的 Dubbo 引用：直连配置的地址（dubbo.provider.host / dubbo.provider.port），
 * 每个接口只建一次。
 */
final class DubboReferences {

	private static final ApplicationConfig APPLICATION = new ApplicationConfig("rest-server");

	private static final ConcurrentMap<Class<?>, Object> REFERENCES = new ConcurrentHashMap<Class<?>, Object>();

	static {
		StreamSerialization.install();
	}

	private DubboReferences() {
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Class<T> type) {
		return (T) REFERENCES.computeIfAbsent(type, t -> {
			ReferenceConfig<T> reference = new ReferenceConfig<T>();
			reference.setApplication(APPLICATION);
			reference.setInterface(type);
			reference.setUrl("dubbo://" + ConfigHelper.getValue("dubbo.provider.host") + ":"
					+ ConfigHelper.getValue("dubbo.provider.port") + "/" + type.getName());
			reference.setCheck(false);
			reference.setTimeout(ConfigHelper.getInt("dubbo.timeout"));
			return reference.get();
		});
	}
}
