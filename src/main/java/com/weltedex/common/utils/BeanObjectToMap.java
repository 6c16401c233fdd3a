/*
 * Turns a bean into a map of its readable, non-null properties by JavaBeans introspection; the
 * REST layer uses it to build provider query conditions from a parsed entity.
 */
package com.weltedex.common.utils;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体转 Map：只取非空属性；null 得到空的 Map
 */
public class BeanObjectToMap {

	public static Map<String, Object> convertBean(Object bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (bean == null) {
			return map;
		}
		try {
			// Stopping at Object leaves out getClass, so no "class" entry appears.
			BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
			for (PropertyDescriptor property : info.getPropertyDescriptors()) {
				if (property.getReadMethod() == null) {
					continue;
				}
				Object value = property.getReadMethod().invoke(bean);
				// Primitive properties are boxed and never null, so an int field left at 0 still
				// appears as key=0.
				if (value != null) {
					map.put(property.getName(), value);
				}
			}
		} catch (Exception e) {
			// Any reflection or getter failure is rethrown unchecked, with the bean's class name
			// in the message.
			throw new IllegalArgumentException("cannot convert " + bean.getClass().getName(), e);
		}
		return map;
	}
}
