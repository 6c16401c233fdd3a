/*
 * Builds a map from database type names to java.sql.Types codes, read from an XML resource on the
 * classpath.
 */
package com.weltedex.common.tool.jdbctool;

import java.io.InputStream;
import java.sql.Types;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 数据库类型名到 java.sql.Types 类型码的对照，读自 configs/jdbctype.xml：
 * &lt;type name="varchar" jdbcType="VARCHAR"/&gt;
 */
public class JdbcTypeXml {

	private static final String FILE = "configs/jdbctype.xml";

	/** 小写的类型名 -> java.sql.Types 的值 */
	public Map<String, Integer> loadJdbcTypeXml() throws Exception {
		Map<String, Integer> map = new HashMap<String, Integer>();
		try (InputStream in = JdbcTypeXml.class.getClassLoader().getResourceAsStream(FILE)) {
			if (in == null) {
				throw new IllegalStateException(FILE + " is not on the classpath");
			}
			NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("type");
			for (int i = 0; i < types.getLength(); i++) {
				Element type = (Element) types.item(i);
				// Resolves the jdbcType attribute as a field name of java.sql.Types, so VARCHAR
				// gives Types.VARCHAR (12); an unknown name throws NoSuchFieldException and the
				// whole load fails.
				int code = Types.class.getField(type.getAttribute("jdbcType")).getInt(null);
				// Keys are lowercased, so callers must lowercase names before lookup; a repeated
				// name keeps the last entry.
				map.put(type.getAttribute("name").toLowerCase(Locale.ROOT), code);
			}
		}
		return map;
	}
}
