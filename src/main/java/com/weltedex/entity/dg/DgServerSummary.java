/*
 * Service record with a numeric flag, a URL and a string status.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 服务（flag 1 为已发布；status："1" 启用，"0" 停用）
 */
public class DgServerSummary extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, unlike the String status beside it; compare with Integer.valueOf(1).equals(flag),
	 * since unboxing a null flag throws.
	 */
	private Integer flag;
	private String url;
	private String status;

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
