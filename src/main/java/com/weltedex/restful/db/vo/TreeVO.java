package com.weltedex.restful.db.vo;

import java.io.Serializable;

/**
 * 树节点（zTree 的 id、name、checked、chkDisabled）
 */
public class TreeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String checked;
	private String chkDisabled;
	private String pId;
	private boolean isParent;
	private String isDir;

	public TreeVO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public TreeVO(String id, String name, String checked, String chkDisabled) {
		this(id, name);
		this.checked = checked;
		this.chkDisabled = chkDisabled;
	}

	public TreeVO(String id, String name, String checked, String chkDisabled, String isDir) {
		this(id, name, checked, chkDisabled);
		this.isDir = isDir;
	}

	public TreeVO(String id, String pId, String name, boolean isParent, String checked, String chkDisabled) {
		this(id, name, checked, chkDisabled);
		this.pId = pId;
		this.isParent = isParent;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getChecked() {
		return checked;
	}

	public String getChkDisabled() {
		return chkDisabled;
	}

	public String getpId() {
		return pId;
	}

	public boolean getIsParent() {
		return isParent;
	}

	public String getIsDir() {
		return isDir;
	}
}
