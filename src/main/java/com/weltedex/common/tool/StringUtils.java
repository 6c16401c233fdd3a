package com.weltedex.common.tool;

/**
 * 字符串工具
 */
public class StringUtils {

	private StringUtils() {
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
