package com.weltedex.common.tool.jobtool;

/**
 * 生成调度器使用的 cron 表达式（带秒字段：秒 分 时 日 月 周）。
 * times 的格式为 "时:分:秒"（缺少的部分按 0）；周的 1-7 表示星期一到星期日。
 */
public class ELTool {

	private static final String[] WEEK_DAYS = { "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" };

	/** 每 n 秒 */
	public String sec(String second) {
		return "0/" + number(second) + " * * * * ?";
	}

	/** 每 n 分钟 */
	public String cent(String minute) {
		return "0 0/" + number(minute) + " * * * ?";
	}

	/** 每 n 小时 */
	public String time(String hour) {
		return "0 0 0/" + number(hour) + " * * ?";
	}

	/** 每天的 时:分:秒 */
	public String day(String hour, String minute, String second) {
		return number(second) + " " + number(minute) + " " + number(hour) + " * * ?";
	}

	/** 每周的某几天（如 "1,3"）的 times */
	public String week(String week, String times) {
		StringBuilder days = new StringBuilder();
		for (String day : week.split(",")) {
			String d = day.trim();
			if (d.matches("[1-7]")) {
				d = WEEK_DAYS[Integer.parseInt(d) - 1];
			}
			days.append(days.length() == 0 ? "" : ",").append(d);
		}
		return times(times) + " ? * " + days;
	}

	/** 某几个月（如 "1,3"）的某几天（如 "15"）的 times */
	public String month(String months, String days, String times) {
		return times(times) + " " + days.replace(" ", "") + " " + months.replace(" ", "") + " ?";
	}

	/** 去掉月份中的"月"字："1月,3月" 得到 "1,3" */
	public static String removeYue(String months) {
		return months == null ? null : months.replace("月", "");
	}

	/** "时:分:秒" 转为 cron 的 "秒 分 时" */
	private String times(String times) {
		String[] parts = times.trim().split(":");
		return number(parts.length > 2 ? parts[2] : "0") + " " + number(parts.length > 1 ? parts[1] : "0") + " "
				+ number(parts[0]);
	}

	/** 去掉前导的 0："08" 得到 "8" */
	private String number(String value) {
		return String.valueOf(Integer.parseInt(value.trim()));
	}
}
