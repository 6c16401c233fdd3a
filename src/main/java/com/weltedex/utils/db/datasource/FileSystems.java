/*
 * JAXB binding that holds the datasource child elements as DataSource objects, the same element
 * type Databases uses.
 */
package com.weltedex.utils.db.datasource;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 文件系统类型：&lt;datasource .../&gt; 的列表
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FileSystems {

	@XmlElement(name = "datasource")
	private List<DataSource> dataSources;

	public List<DataSource> getDataSources() {
		return dataSources;
	}
}
