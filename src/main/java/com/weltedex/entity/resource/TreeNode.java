package com.weltedex.entity.resource;

import java.io.Serializable;

/**
 * 树节点：id、名称、来源（如数据源或组织的 id）、父节点 id、是否叶子
 */
public class TreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String sourceId;
	private String parentId;
	private Boolean leaf;

	public TreeNode(String id, String name, String sourceId, String parentId, Boolean leaf) {
		this.id = id;
		this.name = name;
		this.sourceId = sourceId;
		this.parentId = parentId;
		this.leaf = leaf;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getParentId() {
		return parentId;
	}

	public Boolean getLeaf() {
		return leaf;
	}
}
