/*
 * JAXB binding for a list of type elements with code and name attributes; it has the same shape as
 * DataStructureTypes but its own nested type.
 */
package com.weltedex.utils.db.datasource;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 文件类型：&lt;type code=".." name=".."/&gt; 的列表
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FileTypes {

	/**
	 * Each type child, with no wrapper element, becomes one FileType in document order.
	 */
	@XmlElement(name = "type")
	private List<FileType> types;

	public List<FileType> getTypes() {
		return types;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class FileType {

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
