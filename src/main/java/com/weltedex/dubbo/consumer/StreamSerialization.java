package com.weltedex.dubbo.consumer;

import com.alibaba.com.caucho.hessian.io.AbstractDeserializer;
import com.alibaba.com.caucho.hessian.io.AbstractHessianInput;
import com.alibaba.com.caucho.hessian.io.Deserializer;
import com.alibaba.com.caucho.hessian.io.SerializerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * 服务接口中的 InputStream（文件上传、下载）：Hessian 把它写成字节，这里让读取的一方一次读完，
 * 得到 ByteArrayInputStream。否则流留在报文中未读，后面的附加信息无法解码。调用方和服务方都要安装。
 */
public final class StreamSerialization {

	private static boolean installed;

	private StreamSerialization() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized void install() {
		if (installed) {
			return;
		}
		try {
			Field field = SerializerFactory.class.getDeclaredField("_staticDeserializerMap");
			field.setAccessible(true);
			((Map<Class<?>, Deserializer>) field.get(null)).put(InputStream.class, new AbstractDeserializer() {
				@Override
				public Class<?> getType() {
					return InputStream.class;
				}

				@Override
				public Object readObject(AbstractHessianInput in) throws IOException {
					byte[] bytes = in.readBytes();
					return bytes == null ? null : new ByteArrayInputStream(bytes);
				}
			});
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot register the InputStream deserializer", e);
		}
		installed = true;
	}
}
