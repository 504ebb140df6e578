/*
 * Each pass takes the first date expression up to the next closing parenthesis and replaces every
 * identical copy at once, so {"a":new Date(5),"b":new Date(5)} needs one pass.
 */
package com.lorvatix.util;

import android.util.Log;

public class ResponseUtil {

	public static String responeProcess(String response) {
		while (response.contains("new Date(")) {// 返回的时间无法进行解析，含 new Date(...) 时替换为 null
			int indexF = response.indexOf("new Date(");
			int indexE = response.indexOf(")", indexF);

			String dateExpr = response.substring(indexF, indexE + 1);
			Log.i("TAG", "birthday:" + dateExpr);
			response = response.replace(dateExpr, "null");

		}
		return response;
	}
}
