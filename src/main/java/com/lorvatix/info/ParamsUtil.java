/*
 * Builds the request parameters for server calls. Each method fills a new RequestParams with the
 * same class name, a function name, and a params string of double-quoted values joined by pipes.
 * Nothing is stored between calls; the caller passes the result on.
 */
package com.lorvatix.info;

import android.util.Log;

import com.lorvatix.http.RequestParams;

/*请求参数
 */
public class ParamsUtil {

	public static RequestParams getLoginParms(String userName,
			String password) {
		
		RequestParams params = new RequestParams();
		params.put("class", "AppInterface"); 
		params.put("function", "userLogin"); 
		// Example: user u1 and password p1 give "u1"|"p1", with the quotes as part of the string.
		params.put("params", "\"" + userName + "\"" + "|" + "\"" + password+ "\"") ; 
		return params;
	}
	
	//getCarInfo
	public static RequestParams getCarListParms(String orgID, String startDate, String endDate) {
		
		RequestParams params = new RequestParams();
		params.put("class", "AppInterface"); 
		params.put("function", "getCarInfo"); 
		// The double pipe leaves an empty field between the org ID and the fixed "0"; org ID 7
		// gives "7"||"0".
		params.put("params", "\"" + orgID + "\"" + "||" + "\"" + "0" + "\"") ; 
		Log.i("TAG",params.toString());
		return params;
	}
	
	//setNewPassword
	public static RequestParams getModifyPwdParms(String orgID, String oldPassword, String newPassword) {
		
		RequestParams params = new RequestParams();
		params.put("class", "AppInterface"); 
		params.put("function", "setNewPassword"); 
		params.put("params", "\"" + orgID + "\"" + "|" + "\"" + oldPassword+ "\"" + "|" + "\"" + newPassword+ "\"") ; 
		return params;
	}
	
	public static RequestParams getOilAndMilesParms(String orgID, String startDate, String endDate) {
		
		RequestParams params = new RequestParams();
		params.put("class", "AppInterface"); 
		params.put("function", "getFuelMileageTimeReport"); 
		// Org ID, an empty field, then the start and end dates: org 7 with dates S and E gives
		// "7"||"S"|"E".
		params.put("params", "\"" + orgID + "\"" + "||" + "\"" + startDate + "\"" + "|" + "\"" + endDate+ "\"") ; 
		Log.i("TAG",params.toString());
		return params;
	}
	
	public static RequestParams getAlarmReportParms(String orgID, String startTime, String endTime) {
		
		RequestParams params = new RequestParams();
		params.put("class", "AppInterface"); 
		params.put("function", "getAlarmReport"); 
		// Same field layout as getOilAndMilesParms.
		params.put("params", "\"" + orgID + "\"" + "||" + "\"" + startTime + "\"" + "|" + "\"" + endTime + "\"") ; 
		Log.i("TAG",params.toString());
		return params;
	}
	
	public static RequestParams getAlarmListParms(String paramStr) {
		
		RequestParams params = new RequestParams();
		params.put("class", "AppInterface"); 
		params.put("function", "getAlarmList"); 
		// The caller supplies the whole params string already formatted.
		params.put("params", paramStr) ;
		Log.i("ParamsDebug","params--"+params.toString());
		return params;
	}


}
