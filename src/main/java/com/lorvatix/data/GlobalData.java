/*
 * Keeps process-wide mutable state in public static fields: the logged-in account, the car list,
 * the query date range, the selected car, the app download path, notification switches and
 * counters, and clock offsets. Other classes read and write these fields directly. For example,
 * ParamsData reads mStartTime, mEndTime, mZoneDiff and mTimeDiff, and UpdateService reads
 * mAppDownloadPath. mCarDataArray holds whatever list the CarDataArray singleton returned when
 * this class was first initialised.
 */
package com.lorvatix.data;

import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.info.CarListReport;

import java.util.ArrayList;

/**
 * 全局数据类
 * 
 * */
public class GlobalData {
	
	// 当前登陆账号
	public static String mUser = null;

	// 当前登陆密码
	public static String mPassword = null;

	// 车辆信息列表
	public static ArrayList<CarData> mCarDataArray = CarDataArray.getInstance()
			.getCarDataArray();

	// 开始时间
	public static String mStartTime = null;

	// 结束时间
	public static String mEndTime = null;

	// 当前轨迹查询时间
	public static String mTrailSearchDate = null;

	// 当前轨迹查询开始时间
	public static String mTrailSearchStartTime = null;

	// 当前轨迹查询结束时间
	public static String mTrailSearchEndTime = null;

	// 车队长选择的车辆ID
	public static String mSelectorCarId = "";

	// 车队长选择的车辆名字
	public static String mSelectorVehicleName = "";
	
	// 软件apk下载路径
	public static String mAppDownloadPath = null;
	
	//false:程序正在后台运行 true:程序正在前台运行
	public static boolean mIsRunningForeground = true;
	
	//是否接收告警报警
	public static boolean mIsPushWarnMessage = true;
	
	//是否接收故障报警
	public static boolean mIsPushBreakMessage = true;
	
	//是否接收保养提醒
	public static boolean mIsPushMaintainMessage = true;
	
	//是否接收其他提醒
	public static boolean mIsPushOtherMessage = true;
	
	//告警消息数量
	public static int mWarningMessageNumber =0;
	
	//故障消息数量
	public static int mBreakMessageNumber =0;

	//保养消息数量
	public static int mMaintainMessageNumber =0;

	//其他消息数量
	public static int mOtherMessageNumber =0;

	//时区偏移时间
	public static long mZoneDiff = 0;
	//时间差
	public static int mTimeDiff = 0;
	
	
	/**
	 * Unlike every other field here, this one is per-instance, so it exists only on a GlobalData
	 * object that something constructs.
	 */
	public CarListReport mCarListReport;
	
}
