/*
 * Builds the pipe-separated parameter strings sent with server requests. Most builders start with
 * the quoted organisation ID from LoginUser. Next comes a car-ID field, which is empty when
 * CarDataArray has no selection. Then come quoted start and end times, taken from GlobalData and
 * converted by TimeUtil, plus any extra field. The alarm builder instead derives its range from a
 * given end time and window, and it can return null.
 */
package com.lorvatix.data;

import android.util.Log;

import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.util.PatternUtil;
import com.lorvatix.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 接口请求参数
 * */
public class ParamsData {

	
	//对应时间尾缀
	public static final String START_HM = " 00:00";
	/**
	 * Appended to the day strings in GlobalData so the range runs from a day's first minute to its
	 * last minute before time-zone conversion.
	 */
	public static final String END_HM = " 23:59";
	

	
	
	//获取已选择车辆拼接字符
	public static String getSelectedCarIds(){
		return CarDataArray.getInstance().getSelectedCarIds();
	}
	
	
	//生成请求参数
	public static String getParam() {
		// An empty car-ID string leaves the second field blank, giving the shape
		// "org"||"start"|"end"; when cars are selected their IDs go in that field unquoted.
		if (getSelectedCarIds().equals("")) {//没有选择车辆
			return "\"" + LoginUser.getUser().getOrgID() + "\"||\""
					+ TimeUtil.timeZoneConvert(GlobalData.mStartTime+START_HM)
					+ "\"|\""
					+TimeUtil.timeZoneConvert(GlobalData.mEndTime+END_HM)
					+ "\"";
		} else {// 已选择车辆
			return "\"" + LoginUser.getUser().getOrgID()
					+ "\"|" + getSelectedCarIds() + "|\""
					+TimeUtil.timeZoneConvert(GlobalData.mStartTime+START_HM)
					+ "\"|\""
					+ TimeUtil.timeZoneConvert(GlobalData.mEndTime+END_HM)
					+ "\"";
		}
	}
	
	
	
	//获取OIL请求参数
	public static String getOilRequestParam(){
		
		
		// Same layout as getParam, plus a trailing unquoted time-zone code for the device's zone.
		if (getSelectedCarIds().equals("")) {//没有选择车辆
			return "\"" + LoginUser.getUser().getOrgID() + "\"||\""
					+TimeUtil.timeZoneConvert(GlobalData.mStartTime+START_HM)
					+ "\"|\""
					+TimeUtil.timeZoneConvert(GlobalData.mEndTime+END_HM)
					+ "\"|"
					+TimeUtil.getTimeZoneCode(TimeUtil.getDeviceTimeZone())
					;
		} else {// 已选择车辆
			return "\"" + LoginUser.getUser().getOrgID()
					+ "\"|" + getSelectedCarIds() + "|\""
					+TimeUtil.timeZoneConvert(GlobalData.mStartTime+START_HM)
					+ "\"|\""
					+TimeUtil.timeZoneConvert(GlobalData.mEndTime+END_HM)
					+ "\"|"
					+TimeUtil.getTimeZoneCode(TimeUtil.getDeviceTimeZone());
		}
		
	}
	
	
	//司机行车行为
	public static String getDriverActionRequestParam(int flag){
		
		// Same layout as getParam, plus the flag as a quoted last field; for example, flag 2 ends
		// the string with |"2".
		if (getSelectedCarIds().equals("")) {//没有选择车辆
			return "\"" + LoginUser.getUser().getOrgID() + "\"||\""
					+TimeUtil.timeZoneConvert(GlobalData.mStartTime+START_HM)
					+ "\"|\""
					+TimeUtil.timeZoneConvert(GlobalData.mEndTime+END_HM)
					+ "\"|\""
					+flag
					+ "\"";
		} else {// 已选择车辆
			return "\"" + LoginUser.getUser().getOrgID()
					+ "\"|" + getSelectedCarIds() + "|\""
					+TimeUtil.timeZoneConvert(GlobalData.mStartTime+START_HM)
					+ "\"|\""
					+TimeUtil.timeZoneConvert(GlobalData.mEndTime+END_HM)
					+ "\"|\""
					+flag
					+ "\"";
		}
	}
	
	//车辆列表参数
	public static String getCarListRequestParam(){
		// The car list always asks for the whole organisation, with a blank car field and a quoted
		// "0" as the third field.
		return "\"" + LoginUser.getUser().getOrgID() + "\"||\"0\"";
	}
	
	//获取车辆GPS数据的参数
	public static String getCarGpsDataParams(){	
		return "\"" + LoginUser.getUser().getOrgID() + "\"";
	}
	
	//告警参数
	public static String getAlarmListParams(long MillionSeconds , String end ,boolean modifyTime) {
		
		String start = null;

		//去掉字符串中的所有非数字，防止时间处理异常。
		end = PatternUtil.returnPatternString(end, "[0-9]");
		
		Calendar c = Calendar.getInstance();

		try {
			// Parses the digit-only end as yyyyMMddHHmmss in the device's default time zone.
			c.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(end));
			long millionSeconds_end = c.getTimeInMillis();
			
			//公式：查询上限，计算时差。（前台实际时间-后台实际时间=查询时间+时区差-后台时差）
			end = TimeUtil.millionSeconds2Date2(millionSeconds_end+GlobalData.mZoneDiff-GlobalData.mTimeDiff, true);
			// Both bounds get the same shift, mZoneDiff minus mTimeDiff, and start is end minus
			// the window; for example, a 3600000 ms window puts start one hour before end.
			start = TimeUtil.millionSeconds2Date2(millionSeconds_end-MillionSeconds+GlobalData.mZoneDiff-GlobalData.mTimeDiff,true);
			
			//检查查询区间是否跨年
			String current_year=end.substring(0, 4);
			// Treats the first four characters of each formatted bound as its year, so a window
			// that reaches back past a year boundary gives two different prefixes.
			String query_year=start.substring(0, 4);
			//查询区间跨年，已取消该次查询。
			if(!current_year.equals(query_year)){
				Log.e("devlog", "查询时间跨年，则取消该次查询.");
				// Callers must handle null here, which means this query is skipped.
				return null;
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}

		
		// With modifyTime set, the car selection is ignored and the whole organisation is queried.
		if(modifyTime){
			return "\"" + LoginUser.getUser().getOrgID() + "\"||\""
					+ start
					+ "\"|\""
					+end
					+ "\"";
		}else{
			if(getSelectedCarIds().equals("")){//没有选车
				return "\"" + LoginUser.getUser().getOrgID() + "\"||\""
						+ start
						+ "\"|\""
						+end
						+ "\"";
			}else{//已经选车
				return "\"" + LoginUser.getUser().getOrgID() + "\"|"
						+ getSelectedCarIds() + "|\""
						+ start
						+ "\"|\""
						+end
						+ "\"";
			}
		}
	}

	
	//维保提醒参数
	public static String getMaintainParams(boolean modifyTime){
		if(modifyTime){
			// The string ends with a bare pipe unless cars are selected and modifyTime is false,
			// in which case the car IDs follow that pipe.
			return "\"" + LoginUser.getUser().getOrgID() + "\"|";
		}else{
			if(getSelectedCarIds().equals("")){
				return "\"" + LoginUser.getUser().getOrgID() + "\"|";
			}else{
				return "\"" + LoginUser.getUser().getOrgID() + "\"|"
						+ getSelectedCarIds();
			}
		}
	}
	
	/**
	 * 通用提醒参数
	 * **/
	public static String getOtherRemindParams(boolean modifyTime){
		if(modifyTime){
			return "\"" + LoginUser.getUser().getOrgID() + "\"|";
		}else{
			if(getSelectedCarIds().equals("")){
				return "\"" + LoginUser.getUser().getOrgID() + "\"|";
			}else{
				return "\"" + LoginUser.getUser().getOrgID() + "\"|"
						+ getSelectedCarIds();
			}
		}
		
	}
	
	/**
	 * 获取服务器最新时间参数
	 * */
	public static String getServerTimeParams(){
		// A fixed quoted literal that depends on no login or selection state.
		return "\"test\"";
	}
	
	
}
