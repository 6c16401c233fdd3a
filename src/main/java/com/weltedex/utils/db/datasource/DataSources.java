/*
 * JAXB binding for the root "datasources" element of the data-source configuration. It holds four
 * child sections: data-structure types, file types, file systems and databases. Field access means
 * JAXB fills the fields directly from the named elements without calling the setters. A section
 * missing from the XML leaves its field null, which is why readers of this class test each getter
 * for null.
 */
package com.weltedex.utils.db.datasource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "datasources")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataSources {

	/**
	 * The element names here must match the XML tags exactly; a mismatch leaves the field null
	 * without an error.
	 */
	@XmlElement(name = "dataStructureTypes")
	private DataStructureTypes dataStructureTypes;

	@XmlElement(name = "fileTypes")
	private FileTypes fileTypes;

	@XmlElement(name = "filesystems")
	private FileSystems fileSystems;

	@XmlElement(name = "databases")
	private Databases databases;

	public FileSystems getFileSystems() {
		return fileSystems;
	}

	public void setFileSystems(FileSystems fileSystems) {
		this.fileSystems = fileSystems;
	}

	public Databases getDatabases() {
		return databases;
	}

	public void setDatabases(Databases databases) {
		this.databases = databases;
	}

	public DataStructureTypes getDataStructureTypes() {
		return dataStructureTypes;
	}

	public void setDataStructureTypes(DataStructureTypes dataStructureTypes) {
		this.dataStructureTypes = dataStructureTypes;
	}

	public FileTypes getFileTypes() {
		return fileTypes;
	}

	public void setFileTypes(FileTypes fileTypes) {
		this.fileTypes = fileTypes;
	}

}
