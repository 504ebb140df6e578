package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentCarLocArray {

	private ArrayList<CurrentCarLoc>mArray = new ArrayList<CurrentCarLoc>();
	
	private static CurrentCarLocArray mSingleTon = null;

	public static CurrentCarLocArray getInstance(){
		if(mSingleTon == null){
			mSingleTon = new CurrentCarLocArray();
		}
		return mSingleTon;
	}
	
	public ArrayList<CurrentCarLoc>getArray(){
		return mArray;
	}
		
	private CurrentCarLocArray(){
		
	}

	/**
	 * Only code 0 loads entries, in place of the earlier ones; any other code leaves the list as it
	 * was. A bad entry stops the loop, keeping entries added before it.
	 */
	public void ChangeDataSet(JSONObject jsonObj, Context context){
		int status = 0;
		try {
			status = jsonObj.getInt("code");
			if(status == 0){
				JSONArray jArray = jsonObj.getJSONArray("ret");
				mArray.clear();
				for(int i = 0;i<jArray.length();i++){
					CurrentCarLoc data = new CurrentCarLoc();
					
					data.setCurrentCarLoc(jArray.getJSONObject(i));
					
					mArray.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
