/*
 * Holds two shared AlarmData lists, one for each statistic type, and ChangeDataSet fills the list
 * that titleId picks from a reply. getInstance creates the holder on its first call.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriveStatisticArray {
	public static final int TYPE_SAF = 0;
	public static final int TYPE_ECO = 1;
	
	private static DriveStatisticArray sSingleTon;
	private ArrayList<AlarmData>mArrayList = new ArrayList<AlarmData>();
	private ArrayList<AlarmData>mEcoArrayList = new ArrayList<AlarmData>();
	public static DriveStatisticArray getInstance(){
		if(sSingleTon == null){
			sSingleTon = new DriveStatisticArray();
		}
		
		return sSingleTon;
	}
	
	public ArrayList<AlarmData> getArrayList(){
		return mArrayList;
	}
	public ArrayList<AlarmData> getEcoArrayList(){
		return mEcoArrayList;
	}
	
	private DriveStatisticArray(){
		
	}
	
	/**
	 * The chosen list is cleared before the reply is checked, so a non-zero code leaves it empty
	 * and a failed read leaves it partly filled. A titleId other than TYPE_SAF or TYPE_ECO clears
	 * and fills neither list.
	 */
	public void ChangeDataSet(JSONObject jsonObj, Context context, int titleId){
		int status = 0;
		if(titleId == TYPE_SAF)
			mArrayList.clear();
		if(titleId == TYPE_ECO)
			mEcoArrayList.clear();
		try {
			status = jsonObj.getInt("code");
			if(status == 0){
				JSONArray jArray = jsonObj.getJSONArray("ret");
				
				for(int i = 0;i<jArray.length();i++){
					AlarmData data = new AlarmData();
					data.setAlarmData(jArray.getJSONObject(i));
					if(titleId == TYPE_SAF)
						mArrayList.add(data);// 加入
					if(titleId == TYPE_ECO)
						mEcoArrayList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
