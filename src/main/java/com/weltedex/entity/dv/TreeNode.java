/*
 * Serializable tree node that records its parent only as the id string parentId but holds its
 * children directly as objects, so a tree can be walked downward without lookups. id, name, type
 * and checked are plain values with no checks.
 */
package com.weltedex.entity.dv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务大屏的树节点；children 为下级节点
 */
public class TreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parentId;
	/** category、business、sub、publish */
	private String type;
	/** 已在驾驶舱上 */
	private Boolean checked;
	/**
	 * Starts as an empty list so a new node can take children through getChildren().add at once;
	 * setChildren replaces the list and accepts null.
	 */
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}
}
