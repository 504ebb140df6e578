package com.lorvatix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换工具
 */
public class DateUtil {

	/**
	 * The server sends dates as epoch milliseconds; once HttpUtil has stripped "new Date(" and ")"
	 * they arrive as a string of digits, e.g. "1449900000000".
	 */
	public static Date string2Date(String time) {
		return new Date(Long.parseLong(time.trim()));
	}

	/**
	 * The app's display form with seconds, e.g. "2015-12-12 14:00:00", in the device time zone.
	 */
	public static String Date2String(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
