/*
 * Keeps one lazily created shared list of per-vehicle fuel figures. setData rebuilds the list from
 * a response's ret array, and the getter returns the live list.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*单一车辆油耗统计
 */
public class SingleCarOilDataArray {

	private static SingleCarOilDataArray sSingleCarOilDataArray;
	
	private ArrayList<SingleCarOilData> mSingleCarOilDataArray = new ArrayList<SingleCarOilData>();
	
	public ArrayList<SingleCarOilData> getSingleCarDataArray() {
		return mSingleCarOilDataArray;
	}
	
	private SingleCarOilDataArray() {
	}
	
	public static SingleCarOilDataArray getInstance(){
		if(null == sSingleCarOilDataArray){
			sSingleCarOilDataArray = new SingleCarOilDataArray();
		}
		return sSingleCarOilDataArray;
	}
	
	/**
	 * Returns 1 when code is 0 and ret has at least one element, 0 when ret is empty or a key is
	 * missing, and -1 for other codes. Only code 0 clears the list, so -1 keeps the earlier
	 * contents.
	 */
	public int setData(JSONObject obj, Context context){
		int ret = 0;
		JSONArray jArray; 
		try {
			int code = obj.getInt("code");
			if(code == 0){
				mSingleCarOilDataArray.clear();
				jArray = obj.getJSONArray("ret");
				JSONObject tempobj;
				SingleCarOilData data;
				for (int i = 0; i < jArray.length(); i++) {
					tempobj = jArray.getJSONObject(i);
					data = new SingleCarOilData();
					data.setSingleCarOilData(tempobj);
					mSingleCarOilDataArray.add(data);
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
