/*
 * Holds a single Properties set, read once from the classpath as UTF-8 when the class is first
 * used, and answers lookups by key. getInt builds on getValue, so a system property overrides the
 * file for both.
 */
package com.weltedex.common.framework.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 configs/config.properties 的配置；同名的系统属性优先。
 */
public class ConfigHelper {

	private static final String CONFIG_FILE = "configs/config.properties";

	/**
	 * Filled during class initialization, so a missing or unreadable file makes the first use of
	 * ConfigHelper fail with ExceptionInInitializerError.
	 */
	private static final Properties PROPERTIES = load();

	private ConfigHelper() {
	}

	private static Properties load() {
		Properties properties = new Properties();
		try (InputStream in = ConfigHelper.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
			if (in == null) {
				throw new IllegalStateException(CONFIG_FILE + " is not on the classpath");
			}
			// Properties.load(InputStream) would decode ISO-8859-1; the UTF-8 reader keeps
			// non-ASCII values intact.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
		}
		return properties;
	}

	public static String getValue(String key) {
		return System.getProperty(key, PROPERTIES.getProperty(key));
	}

	public static int getInt(String key) {
		// Surrounding spaces are allowed (" 8080 " gives 8080); a key missing everywhere gives
		// null and throws NullPointerException.
		return Integer.parseInt(getValue(key).trim());
	}
}
