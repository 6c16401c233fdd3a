/*
 * Enum of file system source types, each with a code and a display name. getList and
 * getFileSourceList return the same content: a list of CommonType pairs in declaration order.
 */
package com.weltedex.entity.contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件系统类型
 */
public enum FileType {

	BIGFILE("00000100", "大文件系统"),
	HDFS("00000101", "HDFS"),
	FTP("00000102", "FTP"),
	SMB("00000103", "SMB"),
	SSH("00000104", "SSH"),
	LOCAL("00000105", "本地文件");

	private final String id;
	private final String name;

	FileType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	/** 文件系统类型 */
	public static List<CommonType> getList() {
		return getFileSourceList();
	}

	/** 文件数据源类型 */
	public static List<CommonType> getFileSourceList() {
		// A fresh list is built on every call, so callers may modify it.
		List<CommonType> list = new ArrayList<CommonType>();
		for (FileType type : values()) {
			list.add(new CommonType(type.name, type.id));
		}
		return list;
	}
}
