/*
 * Snapshot of file storage for one storage manager at one time, a total amount and a used amount,
 * both stored as given.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

import java.util.Date;

/**
 * 文件存储统计
 */
public class PanelFile extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String storageManagerName;
	private Long totalAmount;
	/**
	 * Nothing here keeps usage at or below total; a ratio such as 30 / 120 = 0.25 needs a null and
	 * zero check on total first.
	 */
	private Long usageAmount;
	private Date createDate;

	public String getStorageManagerName() {
		return storageManagerName;
	}

	public void setStorageManagerName(String storageManagerName) {
		this.storageManagerName = storageManagerName;
	}

	public Long getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Long totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Long getUsageAmount() {
		return usageAmount;
	}

	public void setUsageAmount(Long usageAmount) {
		this.usageAmount = usageAmount;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
