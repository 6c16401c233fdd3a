/*
 * JAXB binding for a list of type elements, each carrying only code and name attributes, bound
 * through fields rather than getters.
 */
package com.weltedex.utils.db.datasource;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 数据结构类型：&lt;type code=".." name=".."/&gt; 的列表
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataStructureTypes {

	/**
	 * Each type child element, with no wrapper, becomes one DataStructureType in document order.
	 */
	@XmlElement(name = "type")
	private List<DataStructureType> types;

	public List<DataStructureType> getTypes() {
		return types;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class DataStructureType {

		@XmlAttribute
		private String code;

		@XmlAttribute
		private String name;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
