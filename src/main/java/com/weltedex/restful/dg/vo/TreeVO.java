/*
 * Tree node; the three-argument form adds pId, the six-argument form builds on it, and the
 * five-argument form sets check state and isDir without pId.
 */
package com.weltedex.restful.dg.vo;

/**
 * 树节点：id、名称、上级id；勾选状态、是否有下级、是否目录
 */
public class TreeVO {

	private String id;
	private String name;
	private String pId;
	/**
	 * Boxed Boolean: it stays null, not false, unless the six-argument constructor runs.
	 */
	private Boolean isParent;
	private String checked;
	private String chkDisabled;
	private String isDir;

	public TreeVO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public TreeVO(String id, String name, String pId) {
		this(id, name);
		this.pId = pId;
	}

	public TreeVO(String id, String name, String checked, String chkDisabled, String isDir) {
		this(id, name);
		this.checked = checked;
		this.chkDisabled = chkDisabled;
		this.isDir = isDir;
	}

	/**
	 * Unlike the three-argument form, pId comes before name here; swapping them compiles but
	 * mislabels the node.
	 */
	public TreeVO(String id, String pId, String name, boolean isParent, String checked, String chkDisabled) {
		this(id, name, pId);
		this.isParent = isParent;
		this.checked = checked;
		this.chkDisabled = chkDisabled;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getpId() {
		return pId;
	}

	public Boolean getIsParent() {
		return isParent;
	}

	public String getChecked() {
		return checked;
	}

	public String getChkDisabled() {
		return chkDisabled;
	}

	public String getIsDir() {
		return isDir;
	}
}
