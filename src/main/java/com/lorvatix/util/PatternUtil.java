package com.lorvatix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配工具
 */
public class PatternUtil {

	/**
	 * Joins every match of regex in str, in order; e.g. "2016-03-05 08:30" with "[0-9]" gives
	 * "201603050830".
	 */
	public static String returnPatternString(String str, String regex) {
		StringBuilder sb = new StringBuilder();
		Matcher m = Pattern.compile(regex).matcher(str);
		while (m.find()) {
			sb.append(m.group());
		}
		return sb.toString();
	}
}
