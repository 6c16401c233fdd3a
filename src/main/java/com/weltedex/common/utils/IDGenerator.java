/*
 * Makes entity keys from a random UUID with its hyphens removed, giving 32 lowercase hex
 * characters.
 */
package com.weltedex.common.utils;

import java.util.UUID;

/**
 * 实体主键生成
 */
public class IDGenerator {

	/** 32 位不含连字符的 UUID */
	public static String getID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
