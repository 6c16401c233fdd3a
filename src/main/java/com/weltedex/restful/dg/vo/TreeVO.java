package com.weltedex.restful.dg.vo;

/**
 * 树节点：id、名称、上级id
 */
public class TreeVO {

	private String id;
	private String name;
	private String pId;

	public TreeVO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public TreeVO(String id, String name, String pId) {
		this(id, name);
		this.pId = pId;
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
}
