/*
 * Cluster node record: an IP address, the id of its group and a status flag, all held as strings.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 集群节点（status："1" 已启动，"0" 已停止）
 */
public class DgClusterNode extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String ip;
	private String groupId;
	/**
	 * A String, so compare with "1".equals(status), not by identity or as a number; this also
	 * treats null as not "1".
	 */
	private String status;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
