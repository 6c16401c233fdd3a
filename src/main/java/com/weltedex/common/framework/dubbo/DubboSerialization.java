/*
 * Installs one extra hessian2 serializer factory in the process-wide factory held by
 * Hessian2FactoryUtil. On writing, any InputStream becomes a map typed as Bytes with one "bytes"
 * entry, and Guava Map and Collection classes are handed to the plain Map and Collection
 * serializers. On reading, that map is turned back into a Bytes object. register must run before
 * the first call that carries these types.
 */
package com.weltedex.common.framework.dubbo;

import com.alibaba.com.caucho.hessian.io.AbstractDeserializer;
import com.alibaba.com.caucho.hessian.io.AbstractHessianInput;
import com.alibaba.com.caucho.hessian.io.AbstractHessianOutput;
import com.alibaba.com.caucho.hessian.io.AbstractSerializer;
import com.alibaba.com.caucho.hessian.io.AbstractSerializerFactory;
import com.alibaba.com.caucho.hessian.io.CollectionSerializer;
import com.alibaba.com.caucho.hessian.io.Deserializer;
import com.alibaba.com.caucho.hessian.io.MapSerializer;
import com.alibaba.com.caucho.hessian.io.Serializer;
import com.alibaba.dubbo.common.serialize.hessian2.dubbo.Hessian2FactoryUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/**
 * Dubbo（hessian2）传送规则，调用方与服务方都要注册：
 * Guava 的不可变 Map / 集合按 writeReplace 会以 {keys, values} 传送，改按普通的 Map / 集合传送；
 * InputStream 按其全部字节传送，对方读到的是装有这些字节的 Bytes。
 */
public final class DubboSerialization {

	/** 传送过来的字节流 */
	public static class Bytes extends ByteArrayInputStream {

		public Bytes(byte[] bytes) {
			super(bytes);
		}
	}

	/**
	 * Guarded by the class lock in register, so repeated or concurrent calls add the factory once.
	 */
	private static boolean registered;

	private DubboSerialization() {
	}

	public static synchronized void register() {
		if (registered) {
			return;
		}
		registered = true;
		Hessian2FactoryUtil.getInstance().getSerializerFactory().addFactory(new AbstractSerializerFactory() {
			@Override
			public Serializer getSerializer(Class cl) {
				if (InputStream.class.isAssignableFrom(cl)) {
					return new AbstractSerializer() {
						@Override
						public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
							out.writeMapBegin(Bytes.class.getName());
							out.writeString("bytes");
							// Reads the stream to its end, so the sender's stream is consumed by
							// serialization.
							out.writeBytes(((InputStream) obj).readAllBytes());
							out.writeMapEnd();
						}
					};
				}
				// Returning null leaves the class to the factory's other serializers; Guava types
				// that are neither Map nor Collection also get null below.
				if (!cl.getName().startsWith("com.google.common.collect.")) {
					return null;
				}
				return Map.class.isAssignableFrom(cl) ? new MapSerializer()
						: Collection.class.isAssignableFrom(cl) ? new CollectionSerializer() : null;
			}

			@Override
			public Deserializer getDeserializer(Class cl) {
				return cl != Bytes.class ? null : new AbstractDeserializer() {
					@Override
					public Class getType() {
						return Bytes.class;
					}

					@Override
					public Object readMap(AbstractHessianInput in) throws IOException {
						// Starts empty, so an empty map yields a Bytes with no content; with
						// several entries the last value wins, and keys are read and discarded.
						byte[] bytes = new byte[0];
						while (!in.isEnd()) {
							in.readString();
							bytes = in.readBytes();
						}
						// Consumes the map's end marker so the input is positioned at the next
						// value.
						in.readMapEnd();
						return new Bytes(bytes);
					}
				};
			}
		});
	}
}
