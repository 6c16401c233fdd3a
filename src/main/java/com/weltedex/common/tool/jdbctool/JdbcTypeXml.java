package com.weltedex.common.tool.jdbctool;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取 configs/jdbctype.xml：数据库类型名（小写）与 java.sql.Types 的对应
 */
public class JdbcTypeXml {

	private static final String FILE = "configs/jdbctype.xml";

	/** 键为小写的类型名，值为 java.sql.Types 的值 */
	public Map<String, Integer> loadJdbcTypeXml() throws Exception {
		Map<String, Integer> map = new HashMap<String, Integer>();
		try (InputStream in = JdbcTypeXml.class.getClassLoader().getResourceAsStream(FILE)) {
			if (in == null) {
				throw new IllegalStateException(FILE + " is not on the classpath");
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList types = factory.newDocumentBuilder().parse(in).getElementsByTagName("type");
			for (int i = 0; i < types.getLength(); i++) {
				Element type = (Element) types.item(i);
				map.put(type.getAttribute("name").toLowerCase(),
						java.sql.JDBCType.valueOf(type.getAttribute("jdbc")).getVendorTypeNumber());
			}
		}
		return map;
	}
}
