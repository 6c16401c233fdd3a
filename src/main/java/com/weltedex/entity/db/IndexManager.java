/*
 * Connection settings for one index: name, cluster name, index name, a storage server object, and
 * separate ip, port and url strings, all with plain accessors.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 索引库：Elasticsearch 集群（服务器、端口、集群名）上的一个索引
 */
public class IndexManager extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Port text, with no parsing or range check here.
	 */
	private String port;
	/**
	 * ip and url are stored alongside storageServer rather than read from it, so they can disagree
	 * with the server object if only one of them is updated.
	 */
	private String ip;
	private String url;
	private String clusterName;
	private String indexName;
	private Server storageServer;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public Server getStorageServer() {
		return storageServer;
	}

	public void setStorageServer(Server storageServer) {
		this.storageServer = storageServer;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
}
