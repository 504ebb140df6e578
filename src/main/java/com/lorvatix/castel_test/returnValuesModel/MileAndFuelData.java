/*
 * Parses a statistics response into three lists of dated values: drive time, fuel consumption and
 * mileage, all held by one shared instance from getInstance. setMileAndFuelData accepts only
 * "code" 0. It fetches all three arrays from "ret" before clearing anything, and then fills the
 * lists in the order drive time, fuel, mileage. Any other code shows a network-unavailable toast
 * and leaves the lists as they were. Every timestamp passes through the one shared Calendar.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MileAndFuelData {
	private static MileAndFuelData sSingleTon;
	public static MileAndFuelData getInstance(){
		if(sSingleTon==null){
			sSingleTon=new MileAndFuelData();
		}
		return sSingleTon;
	}
	private ArrayList <DriveTimeStatistics> mDriveTimeArray;
	private ArrayList <MileStatistics> mMileStatisticsArray;
	private ArrayList <FuelStatistics> mFuelStatisticsArray;
	/**
	 * Reused for every entry; each loop takes getTime right after setTimeInMillis, so each entry
	 * gets its own Date.
	 */
	private Calendar cal=Calendar.getInstance();
	private class MileStatistics{
		private Date mTime;
		private double Miles;
		public Date getTime() {
			return mTime;
		}
		public void setTime(Date timeString) {
			this.mTime = timeString;
		}
		public double getMiles() {
			return Miles;
		}
		public void setMiles(double miles) {
			Miles = miles;
		}
	}
	private class FuelStatistics{
		private Date mTime;
		private double mFuel_consumption;
		public Date getTime() {
			return mTime;
		}
		public void setTime(Date timeString) {
			this.mTime = timeString;
		}
		public double getFuel_consumption() {
			return mFuel_consumption;
		}
		/**
		 * The int value widens to double; the parse loop uses the double overload below.
		 */
		public void setFuel_consumption(int fuel_consumption) {
			this.mFuel_consumption = fuel_consumption;
		}
		public void setFuel_consumption(double fuel_consumption) {
			this.mFuel_consumption = fuel_consumption;
		}

	}
	private class DriveTimeStatistics{
		private Date mTime;
		private double mDriveTimeStatistics;
		public Date getTimeString() {
			return mTime;
		}
		public void setTime(Date time) {
			this.mTime = time;
		}
		public double getDriveTime() {
			return mDriveTimeStatistics;
		}
		public void setDriveTime(double driveTime) {
			this.mDriveTimeStatistics = driveTime;
		}
	}
	private MileAndFuelData(){
		mDriveTimeArray=new ArrayList<DriveTimeStatistics>();
		mMileStatisticsArray=new ArrayList<MileStatistics>();
		mFuelStatisticsArray=new ArrayList<FuelStatistics>();
	}
	
	public void setMileAndFuelData(JSONObject obj,Context c){
		if(null!=obj){
			try {
				// A missing "code" key throws here, and the catch leaves all three lists
				// untouched.
				if(0==obj.getInt("code")){
					JSONObject returnedJson=obj.getJSONObject("ret");
					JSONArray fuel_array=returnedJson.getJSONArray("fuelStatistics");
					JSONArray mile_array=returnedJson.getJSONArray("mileageStatistics");
					JSONArray driverTime_array=returnedJson.getJSONArray("driverTimeStatistics");
					// Clearing comes after all three arrays are found, so a response without one
					// of them keeps the previous data intact.
					mDriveTimeArray.clear();
					mFuelStatisticsArray.clear();
					mMileStatisticsArray.clear();
					int i=0;
					// If an element fails to parse, the exception ends the method: lists filled
					// earlier stay complete, this one keeps the entries added so far, and later
					// lists stay empty.
					for(i=0;i<driverTime_array.length();i++){
						DriveTimeStatistics data=new DriveTimeStatistics();
						JSONObject tempObj=driverTime_array.getJSONObject(i);
						cal.setTimeInMillis(tempObj.getLong("time"));
						data.setTime(cal.getTime());
						data.setDriveTime(tempObj.getDouble("driveTime"));
						mDriveTimeArray.add(data);
					}
					for(i=0;i<fuel_array.length();i++){
						FuelStatistics data=new FuelStatistics();
						JSONObject tempObj=fuel_array.getJSONObject(i);
						cal.setTimeInMillis(tempObj.getLong("time"));
						data.setTime(cal.getTime());
						data.setFuel_consumption(tempObj.getDouble("fuel_consumption"));
						mFuelStatisticsArray.add(data);
					}
					for(i=0;i<mile_array.length();i++){
						MileStatistics data=new MileStatistics();
						JSONObject tempObj=mile_array.getJSONObject(i);
						data.setMiles(tempObj.getDouble("mileage"));
						cal.setTimeInMillis(tempObj.getLong("time"));
						data.setTime(cal.getTime());
						mMileStatisticsArray.add(data);
					}
				}else{
					Toast.makeText(c, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
