/*
 * Keeps one shared list of DriverRank. getInstance creates it on its first call, ChangeDataSet
 * replaces the entries from a reply whose code is 0, and getArrayList exposes the same live list.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverRankArray {

	
	private ArrayList<DriverRank> mArrayList = new ArrayList<DriverRank>();
	private static DriverRankArray sSingleTon;
	
	
	public static DriverRankArray getInstance(){
		if(sSingleTon == null){
			sSingleTon = new DriverRankArray();
		}
		return sSingleTon;
	}
	
	private DriverRankArray(){
		
	}
	
	public ArrayList<DriverRank> getArrayList(){
		return mArrayList;
	}
	
	public void ChangeDataSet(JSONObject jsonObj, Context context){
		int status = 0;
		try {
			status = jsonObj.getInt("code");
			if(status == 0){
				// The list is cleared before "ret" is read, so a code-0 reply without "ret" leaves
				// it empty.
				mArrayList.clear();
				
				JSONArray jArray = jsonObj.getJSONArray("ret");
				
				for(int i = 0;i<jArray.length();i++){
					DriverRank data = new DriverRank();
					
					data.setDriverRank(jArray.getJSONObject(i));
					
					mArrayList.add(data);
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
