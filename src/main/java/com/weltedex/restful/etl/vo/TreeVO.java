/*
 * Tree node built through chained constructors: four arguments add check state, five add isDir,
 * six add pId and isParent; fields left unset stay null.
 */
package com.weltedex.restful.etl.vo;

/**
 * 树节点：id、上级id、名称、是否有下级、勾选状态、是否目录
 */
public class TreeVO {

	private String id;
	private String pId;
	private String name;
	/**
	 * Primitive, so it is false unless the six-argument constructor sets it.
	 */
	private boolean isParent;
	private String checked;
	private String chkDisabled;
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

	/**
	 * pId is the second argument and name the third, the reverse of the id, name order used by the
	 * other forms.
	 */
	public TreeVO(String id, String pId, String name, boolean isParent, String checked, String chkDisabled) {
		this(id, name, checked, chkDisabled);
		this.pId = pId;
		this.isParent = isParent;
	}

	public String getId() {
		return id;
	}

	public String getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public boolean getIsParent() {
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
