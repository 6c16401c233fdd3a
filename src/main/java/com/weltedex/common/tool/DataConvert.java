/*
 * Converts byte counts to whole GB, truncating: 1.5 GB gives 1.
 */
package com.weltedex.common.tool;

/**
 * 容量换算
 */
public class DataConvert {

	private static final long GB = 1024L * 1024L * 1024L;

	/** 字节数换算成 GB（取整） */
	public static long convertToGB(long bytes) {
		return bytes / GB;
	}
}
