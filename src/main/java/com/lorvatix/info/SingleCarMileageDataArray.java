/*
 * Keeps one lazily created shared list of per-vehicle mileage. setData rebuilds the list from a
 * response's ret array, and the getter returns the live list.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*单一车辆里程统计
 */
public class SingleCarMileageDataArray {

	private static SingleCarMileageDataArray sSingleCarDataArray;
	
	private ArrayList<SingleCarMileageData> mSingleCarDataArray = new ArrayList<SingleCarMileageData>();
	
	public ArrayList<SingleCarMileageData> getSingleCarDataArray() {
		return mSingleCarDataArray;
	}
	
	private SingleCarMileageDataArray() {
	}
	
	public static SingleCarMileageDataArray getInstance(){
		if(null == sSingleCarDataArray){
			sSingleCarDataArray = new SingleCarMileageDataArray();
		}
		return sSingleCarDataArray;
	}
	
	/**
	 * Returns 1 when code is 0 and ret has at least one element, 0 when ret is empty or a key is
	 * missing, and -1 for any other code. Only code 0 clears the list, so -1 keeps the earlier
	 * contents.
	 */
	public int setData(JSONObject obj, Context context){
		int ret = 0;
		JSONArray jArray; 
		try {
			int code = obj.getInt("code");
			if(code == 0){
				mSingleCarDataArray.clear();
				jArray = obj.getJSONArray("ret");
				JSONObject tempobj;
				SingleCarMileageData data;
				for (int i = 0; i < jArray.length(); i++) {
					tempobj = jArray.getJSONObject(i);
					data = new SingleCarMileageData();
					data.setSingleCarMileageData(tempobj);
					mSingleCarDataArray.add(data);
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
