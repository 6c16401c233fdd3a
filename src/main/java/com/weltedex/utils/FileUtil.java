/*
 * Widens the long size to double and hands all formatting to Utils.getFileUnit.
 */
package com.weltedex.utils;

import com.weltedex.utils.db.Utils;

/**
 * 文件工具
 */
public class FileUtil {

	/** 文件大小的可读形式，如 "1.5 MB" */
	public static String convertFileSize(long size) {
		return Utils.getFileUnit((double) size);
	}
}
