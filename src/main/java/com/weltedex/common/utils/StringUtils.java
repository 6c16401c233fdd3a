/*
 * Tells whether strings are blank, counting null, empty and whitespace-only strings alike.
 */
package com.weltedex.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isBlank(String s) {
		// trim drops characters up to a space, so "  " and "\t" are blank.
		return s == null || s.trim().isEmpty();
	}

	/** 所有参数都非空时为 true */
	public static boolean isNotBlank(String... s) {
		// A call with no arguments, or a null array, counts as not blank.
		if (s == null || s.length == 0) {
			return false;
		}
		for (String one : s) {
			if (isBlank(one)) {
				return false;
			}
		}
		return true;
	}
}
