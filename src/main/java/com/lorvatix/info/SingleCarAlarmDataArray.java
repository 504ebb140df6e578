/*
 * Keeps one lazily created shared list of per-vehicle alarm counts. setData rebuilds the list from
 * a response's ret array, and the getter returns the live list.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*警报次数
 */
public class SingleCarAlarmDataArray {

	private static SingleCarAlarmDataArray sSingleCarAlarmDataArray;
	
	private ArrayList<SingleCarAlarmData> mSingleCarAlarmDataArray = new ArrayList<SingleCarAlarmData>();
	
	public ArrayList<SingleCarAlarmData> getSingleCarDataArray() {
		return mSingleCarAlarmDataArray;
	}
	
	private SingleCarAlarmDataArray() {
	}
	
	public static SingleCarAlarmDataArray getInstance(){
		if(null == sSingleCarAlarmDataArray){
			sSingleCarAlarmDataArray = new SingleCarAlarmDataArray();
		}
		return sSingleCarAlarmDataArray;
	}
	
	/**
	 * Returns 1 when code is 0 and ret has at least one element, 0 when ret is empty or a key is
	 * missing, and -1 for any other code. The list is cleared only on code 0, so a -1 result keeps
	 * the previous contents.
	 */
	public int setData(JSONObject obj, Context context){
		int ret = 0;
		JSONArray jArray; 
		try {
			int code = obj.getInt("code");
			if(code == 0){
				mSingleCarAlarmDataArray.clear();
				jArray = obj.getJSONArray("ret");
				JSONObject tempobj;
				SingleCarAlarmData data;
				for (int i = 0; i < jArray.length(); i++) {
					tempobj = jArray.getJSONObject(i);
					data = new SingleCarAlarmData();
					data.setSingleCarAlarmData(tempobj);
					mSingleCarAlarmDataArray.add(data);
					ret = 1;
				}
			}else{
				ret = -1;
			}
				
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
		
	}
	
	
}
