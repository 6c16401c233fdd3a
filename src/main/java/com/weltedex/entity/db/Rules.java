/*
 * Serializable holder for a list of string-to-string maps, one map per format option; the list is
 * stored and returned by reference.
 */
package com.weltedex.entity.db;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 数据格式规则：可选的数据格式
 */
public class Rules implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Map<String, String>> formats;

	public List<Map<String, String>> getFormats() {
		return formats;
	}

	public void setFormats(List<Map<String, String>> formats) {
		this.formats = formats;
	}
}
