package com.weltedex.workflow.db;

import java.io.Serializable;

/**
 * 数据库表信息（checked、chkDisabled 为树节点的勾选状态）
 */
public class DBTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tableName;
	private String checked;
	private String chkDisabled;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getChkDisabled() {
		return chkDisabled;
	}

	public void setChkDisabled(String chkDisabled) {
		this.chkDisabled = chkDisabled;
	}
}
