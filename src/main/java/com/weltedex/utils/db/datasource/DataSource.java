/*
 * JAXB binding for one data-source element; FIELD access binds the private fields directly, so the
 * getters take no part in unmarshalling, and the nested DataType binds each dataType child the
 * same way.
 */
package com.weltedex.utils.db.datasource;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 一种数据源（数据库或文件系统）：&lt;datasource code=".." name=".." parent=".." show="true"&gt;，
 * 数据库可带 &lt;dataType name=".." show="true" withLength="true"/&gt;
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataSource {

	@XmlAttribute
	private String code;

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String parent;

	/**
	 * An absent show attribute leaves the primitive default false.
	 */
	@XmlAttribute
	private boolean show;

	/**
	 * There is no wrapper element: each dataType element directly inside datasource becomes one
	 * list entry, in document order.
	 */
	@XmlElement(name = "dataType")
	private List<DataType> dataTypes;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getParent() {
		return parent;
	}

	public boolean isShow() {
		return show;
	}

	public List<DataType> getDataTypes() {
		return dataTypes;
	}

	/** 数据库的字段类型 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class DataType {

		@XmlAttribute
		private String name;

		@XmlAttribute
		private boolean show;

		/**
		 * This is also false when the attribute is absent.
		 */
		@XmlAttribute
		private boolean withLength;

		public String getName() {
			return name;
		}

		public boolean isShow() {
			return show;
		}

		public boolean isWithLength() {
			return withLength;
		}
	}
}
