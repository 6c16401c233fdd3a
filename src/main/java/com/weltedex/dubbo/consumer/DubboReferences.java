package com.weltedex.dubbo.consumer;

import com.alibaba.com.caucho.hessian.io.AbstractSerializerFactory;
import com.alibaba.com.caucho.hessian.io.CollectionSerializer;
import com.alibaba.com.caucho.hessian.io.Deserializer;
import com.alibaba.com.caucho.hessian.io.MapSerializer;
import com.alibaba.com.caucho.hessian.io.Serializer;
import com.alibaba.dubbo.common.serialize.hessian2.dubbo.Hessian2FactoryUtil;
import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.weltedex.common.framework.config.ConfigHelper;

import java.util.Collection;
import java.util.Map;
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
		// Guava 的不可变 Map / 集合按 writeReplace 会以 {keys, values} 传送；按普通的 Map / 集合传送
		Hessian2FactoryUtil.getInstance().getSerializerFactory().addFactory(new AbstractSerializerFactory() {
			@Override
			public Serializer getSerializer(Class cl) {
				if (!cl.getName().startsWith("com.google.common.collect.")) {
					return null;
				}
				return Map.class.isAssignableFrom(cl) ? new MapSerializer()
						: Collection.class.isAssignableFrom(cl) ? new CollectionSerializer() : null;
			}

			@Override
			public Deserializer getDeserializer(Class cl) {
				return null;
			}
		});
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
