/*
 * JAXB binding that holds the datasource child elements as DataSource objects; it shares that
 * element type with FileSystems.
 */
package com.weltedex.utils.db.datasource;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 数据库类型：&lt;datasource .../&gt; 的列表
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Databases {

	@XmlElement(name = "datasource")
	private List<DataSource> dataSources;

	public List<DataSource> getDataSources() {
		return dataSources;
	}
}
