/*
 * Keeps one lazily created shared list of per-vehicle drive times. setData rebuilds the list from
 * a response's ret array, and the getter returns the live list.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*驾驶时长
 */
public class SingleCarDriveTimeDataArray {

	private static SingleCarDriveTimeDataArray sSingleCarDriveTimeDataArray;
	private ArrayList<SingleCarDriveTimeData> mSingleCarDriveTimeDataArray = new ArrayList<SingleCarDriveTimeData>();
	
	public ArrayList<SingleCarDriveTimeData> getSingleCarDataArray() {
		return mSingleCarDriveTimeDataArray;
	}
	
	private SingleCarDriveTimeDataArray() {
	}
	
	public static SingleCarDriveTimeDataArray getInstance(){
		if(null == sSingleCarDriveTimeDataArray){
			sSingleCarDriveTimeDataArray = new SingleCarDriveTimeDataArray();
		}
		return sSingleCarDriveTimeDataArray;
	}
	
	/**
	 * Returns 1 when code is 0 and at least one element was added, 0 for an empty array or a
	 * missing key, and -1 for other codes, which leave the old list in place. If the third element
	 * fails, the list holds two entries and 1 is returned.
	 */
	public int setData(JSONObject obj, Context context){
		int ret = 0;
		JSONArray jArray; 
		try {
			int code = obj.getInt("code");
			if(code == 0){
				mSingleCarDriveTimeDataArray.clear();
				jArray = obj.getJSONArray("ret");
				JSONObject tempobj;
				SingleCarDriveTimeData data;
				for (int i = 0; i < jArray.length(); i++) {
					tempobj = jArray.getJSONObject(i);
					data = new SingleCarDriveTimeData();
					data.setSingleCarDriveTimeData(tempobj);
					mSingleCarDriveTimeDataArray.add(data);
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
