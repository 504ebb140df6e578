/*
 * Holds one lazily created shared instance with three lists: fuel, mileage and drive-time
 * statistics, all parsed from a single report object. resolveData empties all three lists and
 * refills them from the report's three arrays, and each element is handed to its own statistics
 * type to read its fields. The getters return the live lists, so a later resolveData call changes
 * what earlier callers hold. The changed flag is only stored and returned here; resolveData leaves
 * it alone.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*车辆油耗、里程、驾驶时长统计资料整理
 */
public class OilAndMilesDataArray {

	private static OilAndMilesDataArray sOilAndMilesDataArray;
	
	/**
	 * Only changed through setDataArrayChanged; parsing does not update it.
	 */
	private boolean isDataArrayChanged = false; 
	
	private ArrayList<FuelStatistics> mFuelDataArray = new ArrayList<FuelStatistics>();
	private ArrayList<MileageStatistics> mMileageDataArray = new ArrayList<MileageStatistics>();
	private ArrayList<DriveTimeStatistics> mDriverTimeDataArray = new ArrayList<DriveTimeStatistics>();
	
	public boolean isDataArrayChanged() {
		return isDataArrayChanged;
	}

	public void setDataArrayChanged(boolean isDataArrayChanged) {
		this.isDataArrayChanged = isDataArrayChanged;
	}

	public ArrayList<FuelStatistics> getFuelDataArray() {
		return mFuelDataArray;
	}
	
	public ArrayList<MileageStatistics> getMileageDataArray() {
		return mMileageDataArray;
	}

	public ArrayList<DriveTimeStatistics> getDriverTimeDataArray() {
		return mDriverTimeDataArray;
	}

	public static OilAndMilesDataArray getInstance(){
		if(null == sOilAndMilesDataArray){
			sOilAndMilesDataArray = new OilAndMilesDataArray();
		}
		return sOilAndMilesDataArray;
	}
	
	private OilAndMilesDataArray() {
	}
	
	/**
	 * Returns 1 only when the drive-time array has at least one element, because ret is set inside
	 * that loop alone; the fuel and mileage arrays never affect the result.
	 */
	public int resolveData(JSONObject obj, Context context){
		int ret = 0;
		mFuelDataArray.clear();
		mMileageDataArray.clear();
		mDriverTimeDataArray.clear();
		try {
			// A missing key throws here, after the clears, so all three lists stay empty and 0 is
			// returned; a failure inside a loop keeps the elements added before it.
			JSONArray jArray_f = obj.getJSONArray("fuelStatistics");
			JSONArray jArray_m = obj.getJSONArray("mileageStatistics");
			JSONArray jArray_d = obj.getJSONArray("driverTimeStatistics");
			JSONObject tempobj;
			FuelStatistics data_f;
			MileageStatistics data_m;
			DriveTimeStatistics data_d;
			for (int i = 0; i < jArray_f.length(); i++) {
				tempobj = jArray_f.getJSONObject(i);
				data_f = new FuelStatistics();
				data_f.setFuelConsumptionData(tempobj);
				mFuelDataArray.add(data_f);
			}
			
			for (int i = 0; i < jArray_m.length(); i++) {
				tempobj = jArray_m.getJSONObject(i);
				data_m = new MileageStatistics();
				data_m.setMileageData(tempobj);
				mMileageDataArray.add(data_m);
			}
			
			for (int i = 0; i < jArray_d.length(); i++) {
				tempobj = jArray_d.getJSONObject(i);
				data_d = new DriveTimeStatistics();
				data_d.setDriveTimeData(tempobj);
				mDriverTimeDataArray.add(data_d);
				ret = 1;
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
		
}
