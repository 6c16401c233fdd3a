/*
 * Stores values in a single cache named baseCache, held by the process-wide CacheManager and
 * created on first use.
 */
package com.weltedex.common.utils;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * EHCache 缓存工具：一个进程内的缓存
 */
public class EHCacheUtil {

	private static final String CACHE_NAME = "baseCache";

	/**
	 * Synchronized so that two threads cannot both find the cache missing and both try to add it.
	 */
	private static synchronized Cache cache() {
		CacheManager manager = CacheManager.create();
		if (!manager.cacheExists(CACHE_NAME)) {
			// The cache is added with the manager's default settings.
			manager.addCache(CACHE_NAME);
		}
		return manager.getCache(CACHE_NAME);
	}

	public static void put(Object key, Object value) {
		cache().put(new Element(key, value));
	}
}
