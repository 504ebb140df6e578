/*
 * Describes one vehicle's last reported position. setCurrentCarLoc reads a JSON entry and sends
 * lat, lng, speed and direction through the setters, which convert raw units. The getters apply
 * the hemisphere flags to give signed degrees. The copy constructor copies the converted values
 * and the isSelected and isOnline flags, which the JSON reader never sets.
 */
package com.lorvatix.castel_test.returnValuesModel;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentCarLoc {
	
	/**
	 * In the hemisphere flags, 0 makes getLng or getLat return a negative value and 1 keeps it
	 * positive.
	 */
	public static final int LNG_TYPE_WEAST = 0;
	public static final int LNG_TYPE_EAST = 1;
	public static final int LAT_TYPE_SOURTH = 0;
	public static final int LAT_TYPE_NORTH = 1;
	
	private String mCarId;
	private String mVehicleNo;
	private Calendar cal = Calendar.getInstance();
	private Date mCollect_datetime;
	private String mDriverName;
	
	private double mLat;
	private double mLng;
	private double mSpeed;
	private double mDirection;
	private int mLatType;
	private int mLngType;
	
	private boolean isSelected = false;
	private boolean isOnline = false;

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	
	/**
	 * The source's car id, date, driver name and vehicle number must be non-null, because each is
	 * copied with new String or clone. Fields are copied directly rather than through the setters,
	 * so the coordinates are not divided a second time.
	 */
	public CurrentCarLoc(CurrentCarLoc loc){
		mCarId = new String(loc.mCarId);
		mCollect_datetime = (Date) loc.mCollect_datetime.clone();
		mDirection = loc.mDirection;
		mDriverName = new String(loc.mDriverName);
		mLat = loc.mLat;
		mLatType = loc.mLatType;
		mLng = loc.mLng;
		mLngType = loc.mLngType;
		mSpeed = loc.mSpeed;
		mVehicleNo = new String(loc.mVehicleNo);
		isOnline = loc.isOnline;
		isSelected = loc.isSelected;
	}
	public CurrentCarLoc(){
		
	}
	public String getCarId() {
		return mCarId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setCarId(String carId) {
		this.mCarId = carId;
	}

	public String getVehicleNo() {
		return mVehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.mVehicleNo = vehicleNo;
	}

	public String getDriverName() {
		return mDriverName;
	}

	public void setDriverName(String driverName) {
		this.mDriverName = driverName;
	}

	public Date getCollect_datetime() {
		return mCollect_datetime;
	}

	public void setCollect_datetime(Date collect_datetime) {
		this.mCollect_datetime = collect_datetime;
	}

	/**
	 * The type defaults to 0, so a latitude set without a type reads as south; for example, 22.5
	 * is returned as -22.5.
	 */
	public double getLat() {
		if(mLatType == LAT_TYPE_SOURTH)
			return -1 * mLat;
		else
			return mLat;
	}

	// raw value is in 1/3600000 degree
	public void setLat(double lat) {
		// For example, 81000000 becomes 81000000 / 3600000 = 22.5 degrees.
		this.mLat = lat / (1000*60*60);
	}

	public double getLng() {
		if(mLngType == LNG_TYPE_WEAST)
			return -1 * mLng;
		else
			return mLng;
	}

	public void setLng(double lng) {
		this.mLng = lng / (1000*60*60);
	}

	public double getSpeed() {
		return mSpeed;
	}

	public void setSpeed(double speed) {
		this.mSpeed = speed;
	}

	public double getDirection() {
		return mDirection;
	}

	public void setDirection(double direction) {
		// The raw direction is in tenths, so 1800 gives 180.0.
		this.mDirection = (direction / 10) ;
	}

	public int getLatType() {
		return mLatType;
	}

	public void setLatType(int latType) {
		this.mLatType = latType;
	}

	public int getLngType() {
		return mLngType;
	}

	public void setLngType(int lngType) {
		this.mLngType = lngType;
	}

	public void setCurrentCarLoc(JSONObject obj){
		if(obj != null){
			try {
				mCarId = obj.getString("cid");
				cal.setTimeInMillis(obj.getLong("collect_datetime"));
				mCollect_datetime = cal.getTime();
				
				mVehicleNo = obj.getString("vehicleNO");
				mDriverName = obj.getString("driverName");
				
				// The setters do the unit conversion here, so raw JSON numbers must reach them
				// undivided.
				setLat(obj.getDouble("lat"));
				setLng(obj.getDouble("lng"));
				setSpeed(obj.getDouble("speed"));
				setDirection(obj.getDouble("direction"));
				mLatType = obj.getInt("latitude_way");
				mLngType = obj.getInt("longitude_way");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
