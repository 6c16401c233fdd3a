/*
 * Serializable id–name pair with an optional parent id. It is the item type for the type lists
 * built here and in DbType, FileType and MqType. The static builders create a new mutable list on
 * each call, so a caller may append to the result without affecting later callers.
 */
package com.weltedex.entity.contants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的类型项：id 与名称
 */
public class CommonType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/** 上级类型的 id */
	private String pId;

	public CommonType() {
	}

	/** 名称在前，编号在后 */
	public CommonType(String name, String id) {
		this.name = name;
		this.id = id;
	}

	/**
	 * Arguments go parent id, name, id. The tree builders below pass "0" as the parent of each
	 * top-level item, so these items form a single level under one root id.
	 */
	public CommonType(String pId, String name, String id) {
		this.pId = pId;
		this.name = name;
		this.id = id;
	}

	/** 数据源类型树：数据库、文件、消息队列 */
	public static List<CommonType> getTree() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("0", "数据库", "1"));
		list.add(new CommonType("0", "文件", "2"));
		list.add(new CommonType("0", "消息队列", "3"));
		return list;
	}

	/** 规则分类：基础规则、自定义规则（"2"） */
	public static List<CommonType> getRuleTree() {
		List<CommonType> list = new ArrayList<CommonType>();
		list.add(new CommonType("0", "基础规则", "1"));
		list.add(new CommonType("0", "自定义规则", "2"));
		return list;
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

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}
