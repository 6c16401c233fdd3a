/*
 * Configuration for one file system: its name, type code and root directory, plus two server
 * roles, storage and index. Each role is a Server object with its own port held as a separate
 * string, and the index role also names its cluster, index and document type. FileSystemStorage
 * points to this object through fileSystemConfigId, and AuthorizeFile through filesystemConfigId.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;
import com.weltedex.entity.platform.Server;

/**
 * 文件系统配置（fileType 为文件系统类型，同 FileType 的编号；installPath 为其根目录；存储、索引服务器及其端口）
 */
public class FileSystemConfig extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String fileType;
	private String installPath;
	/**
	 * Ports are kept apart from the Server objects, so the same Server reference can sit in both
	 * roles while each role keeps its own port text.
	 */
	private String storagePort;
	private String indexPort;
	private String indexClusterName;
	private String indexName;
	private String indexDocType;
	/**
	 * Nested objects held by reference. A null means no server is set for that role, so callers
	 * must check before reading its fields.
	 */
	private Server storageServer;
	private Server indexServer;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getInstallPath() {
		return installPath;
	}

	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}

	public String getStoragePort() {
		return storagePort;
	}

	public void setStoragePort(String storagePort) {
		this.storagePort = storagePort;
	}

	public String getIndexPort() {
		return indexPort;
	}

	public void setIndexPort(String indexPort) {
		this.indexPort = indexPort;
	}

	public String getIndexClusterName() {
		return indexClusterName;
	}

	public void setIndexClusterName(String indexClusterName) {
		this.indexClusterName = indexClusterName;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexDocType() {
		return indexDocType;
	}

	public void setIndexDocType(String indexDocType) {
		this.indexDocType = indexDocType;
	}

	public Server getStorageServer() {
		return storageServer;
	}

	public void setStorageServer(Server storageServer) {
		this.storageServer = storageServer;
	}

	public Server getIndexServer() {
		return indexServer;
	}

	public void setIndexServer(Server indexServer) {
		this.indexServer = indexServer;
	}
}
