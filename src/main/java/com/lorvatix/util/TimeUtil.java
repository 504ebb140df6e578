/*
 * Converts between the device's clock and zone and the times the app exchanges with its server,
 * keeping results in GlobalData. setDiffValue stores the zone offset in mZoneDiff, which
 * timeZoneConvert then adds to parsed times. setTimeDiff stores the device-to-server gap in
 * mTimeDiff, and setTimeRange clips a query range through mStartTime. Date strings are reduced to
 * their digits with PatternUtil before parsing, and a parse failure is printed and leaves the
 * stored values unchanged.
 */
package com.lorvatix.util;

import android.text.format.Time;
import android.util.Log;

import com.lorvatix.data.GlobalData;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * 设置时差，转就设备的返回时间与时间库一致
	 */
	public static void setDiffValue() {
		String deviceTimeZone = TimeUtil.getDeviceTimeZone(); // 获得时区并且进行转换
		GlobalData.mZoneDiff = TimeUtil.getTimeZoneDiffValue(deviceTimeZone);
	}

	/**
	 * 获得时区值
	 * 
	 * @return
	 */
	public static String getDeviceTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// The offset parsers below read this result as a sign, two hour digits and two minute
		// digits.
		return PatternUtil.returnPatternString(tz.getDisplayName(false, TimeZone.SHORT),
				"[0-9+-]");
	}

	/**
	 * 时区符号转换（秒）
	 * 
	 * @param timeZone
	 * @return
	 */
	public static long getTimeZoneCode(String timeZone) {
		long zoneContentLeft = 0, zoneContentRight = 0;
		long result = 0;

		// Expects input such as +0800 or -0530, with the sign flipped: -0530 gives (5*60+30)*60 =
		// 19800 seconds, and a string with neither sign gives 0.
		if (timeZone.contains("+")) {
			zoneContentLeft = Integer.parseInt(timeZone.substring(1, 3));
			zoneContentRight = Integer.parseInt(timeZone.substring(3, 5));
			result = -(zoneContentLeft * 60 + zoneContentRight) * 60;


		} else if (timeZone.contains("-")) {

			zoneContentLeft = Integer.parseInt(timeZone.substring(1, 3));
			zoneContentRight = Integer.parseInt(timeZone.substring(3, 5));
			result = (zoneContentLeft * 60 + zoneContentRight) * 60;


		}

		return result;
	}

	/**
	 * 设置查询的时间
	 * 
	 * @param startTime
	 * @param endTime
	 */
	public static void setTimeRange(String startTime, String endTime) {// 查询范围最多一星期

		Log.i("applog", "Time:" + startTime + "/" + endTime);

		// Seven days in milliseconds, 604800000, which still fits in int arithmetic.
		long Max = 7 * 24 * 60 * 60 * 1000;
		long millionSeconds_s = 0;// 毫秒
		long millionSeconds_e = 0;// 毫秒

		String s = startTime;
		String e = endTime;

		s = PatternUtil.returnPatternString(s, "[0-9]");
		e = PatternUtil.returnPatternString(e, "[0-9]");

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(s));
			millionSeconds_s = c.getTimeInMillis();// 毫秒

			c.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(e));
			millionSeconds_e = c.getTimeInMillis();// 毫秒

			// Only a span over seven days changes mStartTime: it becomes the end minus seven days,
			// formatted as yyyy-MM-dd; shorter spans leave it as is.
			if ((millionSeconds_e - millionSeconds_s) > Max) {
				GlobalData.mStartTime = millionSeconds2Date(millionSeconds_e - Max, false);
				Log.e("applog", "--开始时间超过范围--:" + GlobalData.mStartTime);
			} else {
				Log.e("applog", "--开始时间--:" + GlobalData.mStartTime);
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 毫秒转日期yyyy-MM-dd HH:mm
	 * 
	 * @param millionSeconds
	 * @return
	 */
	public static String millionSeconds2Date(long millionSeconds, boolean isFormatHM) {
		Date date = new Date(millionSeconds);
		SimpleDateFormat sdf;
		// Either pattern formats in the device's default time zone.
		if (isFormatHM)
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		else
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.format(date);
		return sdf.format(date);
	}

	/**
	 * 毫秒转日期yyyy-MM-dd HH:mm:ss
	 * 
	 * @param millionSeconds
	 * @return
	 */
	public static String millionSeconds2Date2(long millionSeconds, boolean isNeedHM) {
		Date date = new Date(millionSeconds);
		SimpleDateFormat sdf;
		if (isNeedHM)
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		else
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.format(date);
		return sdf.format(date);
	}

	/**
	 * 获取时区转换的差值（毫秒）
	 */
	static public long getTimeZoneDiffValue(String timeZone) {
		long zoneContentLeft = 0, zoneContentRight = 0;
		long result = 0;

		// Same parse as getTimeZoneCode but in milliseconds: +0800 gives -(8*60+0)*60*1000 =
		// -28800000, so adding it to a local time yields UTC.
		if (timeZone.contains("+")) {
			zoneContentLeft = Integer.parseInt(timeZone.substring(1, 3));
			zoneContentRight = Integer.parseInt(timeZone.substring(3, 5));
			result = -(zoneContentLeft * 60 + zoneContentRight) * 60 * 1000;


		} else if (timeZone.contains("-")) {

			zoneContentLeft = Integer.parseInt(timeZone.substring(1, 3));
			zoneContentRight = Integer.parseInt(timeZone.substring(3, 5));
			result = (zoneContentLeft * 60 + zoneContentRight) * 60 * 1000;


		}

		return result;
	}

	/**
	 * 时区转换 yyyyMMddHHmm
	 * 
	 * @return
	 */
	static public String timeZoneConvert(String time) {
		String ret = time;

		String temptime = PatternUtil.returnPatternString(time, "[0-9]");
		Calendar c = Calendar.getInstance();
		try {
			// Parsed as local time; with mZoneDiff set by setDiffValue on a +0800 device, 12:00
			// comes out as 04:00 in yyyy-MM-dd HH:mm. If setDiffValue never ran, whatever
			// mZoneDiff holds is used.
			c.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(temptime));
			long millionSeconds = c.getTimeInMillis();// 毫秒

			ret = millionSeconds2Date(millionSeconds + GlobalData.mZoneDiff, true);

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		return ret;
	}

	/**
	 * 获取系统当前时间（香港时区）
	 * 
	 * @return 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
	 */
	public static String getSystemDate() {

		// The result is Hong Kong time whatever zone the device uses.
		Time localTime = new Time("Asia/Hong_Kong");
		localTime.setToNow();
		return localTime.format("%Y-%m-%d %H:%M:%S");
	}

	/**
	 * 设置时间差，将服务器上的时间与 设备获取的时间进行转化
	 * 
	 * @param deviceTimeStr
	 * @param serviceTime
	 */
	public static void setTimeDiff(String deviceTimeStr, long serviceTime) {
		Log.e("applog", "设备时间:" + deviceTimeStr);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String hms = formatter.format(serviceTime);
		Log.e("applog", "服务器时间:" + hms);

		String s = deviceTimeStr;
		s = PatternUtil.returnPatternString(s, "[0-9]");

		long deviceTime = 0;// 毫秒

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(s));
			deviceTime = c.getTimeInMillis();// 毫秒
			Log.e("applog", "毫秒数：" + deviceTime + "," + serviceTime);

			// 算出时间差，并加10秒余量
			if (deviceTime < serviceTime) {

				GlobalData.mTimeDiff = -((int) Math.abs(deviceTime - serviceTime) - 10000); // 延后10秒
			} else {
				GlobalData.mTimeDiff = (int) Math.abs(deviceTime - serviceTime) + 10000; // 延后10秒
			}
		
			Log.e("applog", "时间差的绝对值:" + (int) Math.abs(deviceTime - serviceTime));
			Log.e("applog", "修改后的设备时间:"
					+ millionSeconds2Date2(GlobalData.mTimeDiff + deviceTime, true));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

	}
}
