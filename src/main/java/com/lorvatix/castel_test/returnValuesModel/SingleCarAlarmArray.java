/*
 * Holds a per-car list of alarm counts in its own singleton; it does not extend
 * SingleCarDataArray. ChangeDataSet empties the list, then on "code" 0 builds one SingleCarData
 * per element of "ret", tagged with type 5 and valued from the "alarmTimes" key. Values are read
 * with getInt, so a fractional count is truncated before it widens to the double value field.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCarAlarmArray{
	private ArrayList<SingleCarData> mArrayList;
	public final int TYPE_CAR_DRIVE_TIME=0;
	public final int TYPE_CAR_MILE=1;
	public final int TYPE_CAR_OIL=2;
	public final int TYPE_CAR_TOTAL_FEE=3;
	public final int TYPE_CAR_BREAKS=4;
	public final int TYPE_CAR_ALARMS=5;
	public int getType(){
		return TYPE_CAR_ALARMS;
	}
	public ArrayList<SingleCarData> getArrayList() {
		return mArrayList;
	}

	/**
	 * Clearing comes first, so a nonzero or missing code leaves an empty list. An exception
	 * mid-loop keeps the entries added before it.
	 */
	public void ChangeDataSet(JSONObject obj,Context context){
		ArrayList<SingleCarData> mList =getArrayList();
		JSONArray jArray;
		JSONObject tempbj;
		mList.clear();
		try {
			switch (obj.getInt("code")) {
			case 0:
				jArray=obj.getJSONArray("ret");
				for(int i=0;i<jArray.length();i++){
					tempbj=jArray.getJSONObject(i);
					SingleCarData data=new SingleCarData(getType());
					data.setCarId(tempbj.getInt("cid"));
					data.setValue(tempbj.getInt(getValueName()));
					data.setVehicleNo(tempbj.getString("vehicleNo"));
					mList.add(data);
				}
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getValueName() {
		return "alarmTimes";
	}
	private static SingleCarAlarmArray mSingleTon;
	public static SingleCarAlarmArray getInstance(){
		if(mSingleTon==null){
			mSingleTon=new SingleCarAlarmArray();
		}
		return mSingleTon;
	}
	/**
	 * Protected rather than private, so code in the same package or a subclass can create more
	 * instances next to the singleton.
	 */
	protected SingleCarAlarmArray() {
		super();
		mArrayList=new ArrayList<SingleCarData>();
	}
}
