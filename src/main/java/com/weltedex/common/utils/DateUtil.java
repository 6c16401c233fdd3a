/*
 * Formats, parses and shifts dates with java.text and Calendar, using the JVM default time zone
 * and locale.
 */
package com.weltedex.common.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** 按格式给出当前时间 */
	public static String getCurrentDate(String pattern) {
		// A new SimpleDateFormat is made on every call because instances of that class must not be
		// shared between threads.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 解析 yyyy-MM-dd HH:mm:ss 格式的时间；不是这个格式时为 null */
	public static Date strToDateTime(String str) {
		// Parsing with a ParsePosition returns null on failure instead of throwing. Text after a
		// valid leading date-time is ignored, and lenient parsing rolls out-of-range fields over.
		return str == null ? null : new SimpleDateFormat(DATE_TIME).parse(str, new ParsePosition(0));
	}

	/** date 之前 days 天的同一时刻 */
	public static Date subDay(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adding a negative day count rolls across month and year ends and keeps the time of day.
		// For example, the 2nd minus 3 days is the second-to-last day of the previous month, and a
		// negative days moves forward.
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return calendar.getTime();
	}

	/** yyyy-MM-dd */
	public static String dateToString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
