/*
 * Reads and writes values in the app's private preferences file castel_config. Callers get the
 * SharedPreferences from getSharePerference and pass it to the static getters and setters. Unset
 * booleans read as false, except message switches, which read as true. Unset strings read as
 * empty. Each setter commits before it returns.
 */
package com.lorvatix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具
 */
public class SpUtil {

	// 保存登录账号和消息提醒开关的文件名
	private static final String SP_NAME = "castel_config";

	private static SpUtil sSpUtil;

	private SpUtil() {
	}

	/**
	 * Made on the first call and then shared; synchronized so that two threads cannot each create
	 * one.
	 */
	public static synchronized SpUtil getInstance() {
		if (null == sSpUtil) {
			sSpUtil = new SpUtil();
		}
		return sSpUtil;
	}

	public static SharedPreferences getSharePerference(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A message switch that was never set reads as on, as GlobalData's defaults are.
	 */
	public static boolean getMsgBooleanSharedPerference(SharedPreferences sp, String key) {
		return sp.getBoolean(key, true);
	}

	public static boolean getBooleanSharedPerference(SharedPreferences sp, String key) {
		return sp.getBoolean(key, false);
	}

	public static void setBooleanSharedPerference(SharedPreferences sp, String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public static String getStringSharedPerference(SharedPreferences sp, String key) {
		return sp.getString(key, "");
	}

	public static void setStringSharedPerference(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
