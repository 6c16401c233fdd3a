/*
 * Connection details for one file source: name and type code, host, port and credentials, a root
 * directory, and a separate group of es-prefixed index settings with document type. All values are
 * strings with plain accessors and no checks, so callers decide which fields matter for a given
 * sourceType.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件数据源（sourceType 同 FileType 的编号，"22" 为小文件系统；fileDir 为根目录）
 */
public class FileSource extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String sourceName;
	private String sourceType;
	private String ip;
	/**
	 * Port is text, not an int, so no range check happens here and callers must parse it.
	 */
	private String port;
	private String username;
	/**
	 * Held in a plain field and returned unchanged by the getter.
	 */
	private String password;
	private String fileDir;
	/**
	 * The es fields are independent of ip and port, so a source's index settings can name a
	 * different host.
	 */
	private String esIp;
	private String esPort;
	private String esClusterName;
	private String esIndex;
	private String docType;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFileDir() {
		return fileDir;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public String getEsIp() {
		return esIp;
	}

	public void setEsIp(String esIp) {
		this.esIp = esIp;
	}

	public String getEsPort() {
		return esPort;
	}

	public void setEsPort(String esPort) {
		this.esPort = esPort;
	}

	public String getEsClusterName() {
		return esClusterName;
	}

	public void setEsClusterName(String esClusterName) {
		this.esClusterName = esClusterName;
	}

	public String getEsIndex() {
		return esIndex;
	}

	public void setEsIndex(String esIndex) {
		this.esIndex = esIndex;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}
}
