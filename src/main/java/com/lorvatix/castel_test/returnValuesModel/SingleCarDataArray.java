/*
 * Base parser for per-car lists. ChangeDataSet empties the list, then on "code" 0 turns each
 * element of "ret" into a SingleCarData. It reads "cid" and "vehicleNo", takes the value from the
 * key returned by getValueName and the tag from getType. Subclasses override only those two
 * methods to choose the field and the tag. getInstance is static, so calling it through a subclass
 * still returns this base-class singleton.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCarDataArray{
	/**
	 * The base getValueName returns this string, so an unsubclassed instance looks up the key
	 * "ABS_RETURN_VALUE_TAG" in each element.
	 */
	private static final String TAG = "ABS_RETURN_VALUE_TAG";
	public final int TYPE_CAR_DRIVE_TIME=0;
	public final int TYPE_CAR_MILE=1;
	public final int TYPE_CAR_OIL=2;
	public final int TYPE_CAR_TOTAL_FEE=3;
	public final int TYPE_CAR_BREAKS=4;
	public final int TYPE_CAR_ALARMS=5;
	public int getType(){
		return TYPE_CAR_DRIVE_TIME;
	}
	private ArrayList<SingleCarData> mArrayList;

	public ArrayList<SingleCarData> getArrayList() {
		return mArrayList;
	}

	/**
	 * Clearing comes first, so any nonzero code leaves an empty list; an exception mid-loop keeps
	 * the entries already added.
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
					data.setValue(tempbj.getDouble(getValueName()));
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
		return TAG;
	}
	private static SingleCarDataArray mSingleTon;
	public static SingleCarDataArray getInstance(){
		if(mSingleTon==null){
			mSingleTon=new SingleCarDataArray();
		}
		return mSingleTon;
	}
	/**
	 * Protected, so each subclass instance builds its own separate list.
	 */
	protected SingleCarDataArray() {
		super();
		mArrayList=new ArrayList<SingleCarData>();
	}

}
