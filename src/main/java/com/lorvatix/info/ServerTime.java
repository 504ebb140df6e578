/*
 * Keeps the server time in one lazily created shared instance; getServerTime returns that instance
 * and setServerTime fills it from a response object.
 */
package com.lorvatix.info;

import com.lorvatix.util.PatternUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTime {

	private static ServerTime sServiceTime;
	
	public int code;
	public long time;
	public String what;
	
	public void setCode(int code){
		this.code = code;
	}
	public int getCode(){
		return this.code;
	}
	
	public void setTime(long time){
		this.time = time;
	}
	public long getTime(){
		return this.time;
	}
	
	public static ServerTime getServerTime(){
		if(null == sServiceTime){
			sServiceTime = new ServerTime();
		}
		return sServiceTime;
	}
	
	/**
	 * Returns 1 only when code is 0 and the ret text is parsed as a long. A null object or any
	 * other code gives 0, and for a non-zero code the code field is still stored.
	 */
	public int setServerTime(JSONObject jsonObj){
		int ret = 0;
			if(null == jsonObj){
				ret = 0;
			}else{
				try {
					code = jsonObj.getInt("code");
					if (code == 0) {
						time = Long.parseLong(PatternUtil.returnPatternString(jsonObj.getString("ret"), "[0-9]"));
						ret = 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		return ret;
	}
	
}
