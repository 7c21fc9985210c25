package com.library.app.instrument;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateTools {

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** e.g. "2015-03-05"; callers compare it with a stored day. */
	public static String format_yyyyMMdd(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	/** e.g. "2015-03"; callers split it on "-" into year and month. */
	public static String format_yyyyMM(Date date) {
		return formatDate(date, "yyyy-MM");
	}

	public static String format_yyyyMMdd_HHmmss(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}
}
