/*
 * Groups fixed String constants used elsewhere: the interface class name, request field keys,
 * server function names, SharedPreferences keys and a broadcast action. Because they are static
 * final literals, javac inlines them into callers, so changing a value means recompiling those
 * callers.
 */
package com.lorvatix.data;

/**
 * 常量数据
 * 
 * */
public class ConstantData {

	// APP交互类名
	public static final String APPINTERFACE = "AppInterface";

	public static final String FUNCTION = "function";
	public static final String PARAMS = "params";
	public static final String CLASSNAME = "class";

	// 函数名称
	public static final String USERLOGIN = "userLogin";
	public static final String SETNEWPASSWORD = "setNewPassword";
	public static final String CARINFO = "getCarInfo";
	public static final String GETMILESOILREPORT = "getFuelMileageTimeReport";
	public static final String GETALARMREPORT = "getAlarmReport";

	// SharedPreferences KEY
	public static final String REMEMBER_ACCOUNT_KEY = "remember_account_key";
	/**
	 * Each key names its own stored preference, so two keys given the same text would read and
	 * overwrite one shared value.
	 */
	public static final String ACCOUNT_KEY = "account_key";
	public static final String SELECT_CAR_KEY = "select_car_key";
	public static final String WARN_MESSAGE_KEY = "warn_message_key";
	public static final String BREAK_MESSAGE_KEY = "break_message_key";
	public static final String MAINTAIN_MESSAGE_KEY = "maintain_message_key";
	public static final String OTHER_MESSAGE_KEY = "other_message_key";

	// Action
	public static final String ACTION_GET_SINGLECAR_MILES = "action_get_singlecar_miles";

}
