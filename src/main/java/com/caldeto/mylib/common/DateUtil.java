package com.caldeto.mylib.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** 按 java.util.Formatter 格式（如 %1$tY%1$tm%1$td）格式化 */
	public static String stringFormat(Date date, String format) {
		return String.format(format, date);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String stringForDate(Date date) {
		return date2Str(date, DATE_TIME);
	}

	public static String date2Str(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 解析为毫秒数，失败为0 */
	public static long dateLong(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(str).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 刷新时间的显示 */
	public static String formatDateTime(long time) {
		return date2Str(new Date(time), DATE_TIME);
	}

	/** yyyy/MM/dd 日期加 day 天（负数为之前） */
	public static String getSpecifiedDayBefore(String date, int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dateLong(date, "yyyy/MM/dd"));
		c.add(Calendar.DAY_OF_MONTH, day);
		return date2Str(c.getTime(), "yyyy/MM/dd");
	}

	/** 本月第一天 */
	public static String getDateMonthStart(String pattern) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return date2Str(c.getTime(), pattern);
	}

	/** 本月最后一天 */
	public static String getDateMonthEed(String pattern) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return date2Str(c.getTime(), pattern);
	}
}
