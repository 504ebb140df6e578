/*
 * Holds one shared list of CarDataDetailed built from a server reply. getInstance creates the
 * holder on its first call and returns the same one afterwards, ChangeDataSet refills the list,
 * and getArrayList hands out that same live list, so callers see each later refill.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDataInfoArray {

	private ArrayList<CarDataDetailed>mArrayList = new ArrayList<CarDataDetailed>();
	
	private static CarDataInfoArray mSingleTon = null;

	
	public static CarDataInfoArray getInstance(){
		if(mSingleTon == null){
			mSingleTon = new CarDataInfoArray();
		}
		return mSingleTon;
	}

	private CarDataInfoArray(){
		
	}
	
	public ArrayList<CarDataDetailed> getArrayList(){
		return mArrayList;
	}
	
	public void ChangeDataSet(JSONObject jsonObj, Context context){
		int status = 0;
		try {
			status = jsonObj.getInt("code");
			if(status == 0){
				JSONArray jArray = jsonObj.getJSONArray("ret");
				// The list is cleared only after "ret" is found, so a reply without it keeps the
				// old entries.
				mArrayList.clear();
				
				for(int i = 0;i<jArray.length();i++){
					CarDataDetailed data = new CarDataDetailed();
					
					data.setCarDataDetailed(jArray.getJSONObject(i), context);
					
					mArrayList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
