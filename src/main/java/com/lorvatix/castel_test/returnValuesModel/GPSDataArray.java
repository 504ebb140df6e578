/*
 * Keeps one process-wide list of GPSData, reached through the lazily created instance from
 * getInstance. ChangeDateSet empties the list, then parses each element of "ret" into a GPSData
 * when "code" is 0. Code 107 shows a short date-scope toast, and any other code leaves the list
 * empty. getArray returns the same live list, so callers see each refill.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSDataArray {
	private static GPSDataArray mSingleTon;
	private ArrayList <GPSData> mArray;
	public void ChangeDateSet(JSONObject obj,Context c){
		mArray.clear();
		try {
			switch (obj.getInt("code")) {
			case 0:
				JSONArray jArray;
				jArray = obj.getJSONArray("ret");
				mArray.clear();
				for(int i = 0;i<jArray.length();i++){
					GPSData data = new GPSData();
					data.setGPSData(jArray.getJSONObject(i),c);
					mArray.add(data);
				}
				break;
			case 107:
				Toast.makeText(c, R.string.date_scope_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<GPSData> getArray() {
		return mArray;
	}
	public static GPSDataArray getInstance(){
		if(mSingleTon==null){
			mSingleTon=new GPSDataArray();
		}
		return mSingleTon;
	}
	private GPSDataArray(){
		mArray=new ArrayList<GPSData>();
	}
}
