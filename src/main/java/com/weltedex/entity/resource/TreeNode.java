/*
 * Serializable node of a tree that is sent as a flat list. Each node names its parent in pId, and
 * leaf marks end nodes as opposed to directory nodes.
 */
package com.weltedex.entity.resource;

import java.io.Serializable;

/**
 * 平铺的树节点：pId 为上级节点Id
 */
public class TreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/** 目录为机构Id，叶子为来源Id */
	private String orgId;
	private String pId;
	/**
	 * A Boolean object, so it stays null when the no-argument constructor is used and setLeaf is
	 * never called.
	 */
	private Boolean leaf;
	private String icon;

	public TreeNode() {
	}

	/**
	 * Sets every field except icon, which stays null until setIcon is called.
	 */
	public TreeNode(String id, String name, String orgId, String pId, Boolean leaf) {
		this.id = id;
		this.name = name;
		this.orgId = orgId;
		this.pId = pId;
		this.leaf = leaf;
	}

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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPId() {
		return pId;
	}

	public void setPId(String pId) {
		this.pId = pId;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
