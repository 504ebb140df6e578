/*
 * Holds one GPS fix parsed from a server JSON object: a timestamp, direction, latitude and
 * longitude (the raw integers divided by 3600000), two type flags, and a list of alarm entries.
 * setGPSData reads these keys in a fixed order and hands the "alarm" array to setAlarmDataArray,
 * which builds one AlarmData per element through setAlarmData. A single Calendar, cal, is shared
 * by the outer object and every AlarmData to turn millisecond timestamps into Date values.
 * getAlarmString then turns an alarm's numeric type into display text looked up through a Context.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.baidu.navisdk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSData {
	private static GPSData mSingleTon;
	private Date mDate;
	private double mLat;
	private double mLng;
	private double mSpeed;
	private double mDirection;
	/**
	 * Shared by setGPSData and every AlarmData; each caller reads getTime right after
	 * setTimeInMillis, and getTime returns a new Date, so the stored values do not change when cal
	 * is reused.
	 */
	private Calendar cal=Calendar.getInstance();
	/**
	 * Created once and refilled in place by setAlarmDataArray, so the getter always hands out this
	 * same list object.
	 */
	private ArrayList <AlarmData> mAlarmDataArray=new ArrayList<AlarmData>();
	private int mLatType;
	private int mLngType;
	public static final int LNG_TYPE_EAST=1;
	public static final int LAT_TYPE_NORTH=1;
	/**
	 * Non-static inner class so that setAlarmData can reach the outer object's cal.
	 */
	private class AlarmData{
		private Date mAlarm_time;
		private int mAlarm_Type;
		private String mAlarmInfo;
		public Date getAlarm_time() {
			return mAlarm_time;
		}
		public void setAlarm_time(Date alarm_time) {
			this.mAlarm_time = alarm_time;
		}
		public int getAlarm_Type() {
			return mAlarm_Type;
		}
		public void setAlarm_Type(int alarm_Type) {
			this.mAlarm_Type = alarm_Type;
		}
		public String getAlarmInfo() {
			return mAlarmInfo;
		}
		public void setAlarmInfo(String alarmInfo) {
			this.mAlarmInfo = alarmInfo;
		}
		/**
		 * A null obj leaves every field unchanged. Keys are read in the order type, time, info; a
		 * missing key stops there, so the fields read before it hold new values and the later ones
		 * keep their old ones.
		 */
		public void setAlarmData(JSONObject obj){
			if(null!=obj){
				try {
						mAlarm_Type=obj.getInt("alarmType");
						cal.setTimeInMillis(obj.getLong("d_time"));
						mAlarm_time=cal.getTime();
						mAlarmInfo=obj.getString("alarmInfo");
					} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Each code from 1 to 30 that has a case maps to one Context.getString lookup; any other
		 * code, including 13, 0 and negatives, falls to default and yields an empty string rather
		 * than null.
		 */
		public String getAlarmString(Context c){
			String Result;
			switch(mAlarm_Type){
			case 1:{
				Result=c.getString(R.id.route_desc_distance_unit);
				break;
			}
			case 2:{
				Result=c.getString(R.id.route_desc_time);
				break;
			}
			case 3:{
				Result=c.getString(R.id.end_image);
				break;
			}
			case 4:{
				Result=c.getString(R.id.route_desc_end_name);
				break;
			}
			case 5:{
				Result=c.getString(R.id.map_control_panel);
				break;
			}
			case 6:{
				Result=c.getString(R.id.btn_pickpoint_back);
				break;
			}
			case 7:{
				Result=c.getString(R.id.btn_confirm_pickpoint);
				break;
			}
			case 8:{
				Result=c.getString(R.id.pickpoint_title_layout);
				break;
			}
			case 9:{
				Result=c.getString(R.id.pickpoint_title_tv);
				break;
			}
			case 10:{
				Result=c.getString(R.id.nsdk_rg_space_search_layout_resume_nav);
				break;
			}
			case 11:{
				Result=c.getString(R.id.nsdk_rg_space_search_btn_back);
				break;
			}
			case 12:{
				Result=c.getString(R.id.tv_start_navi);
				break;
			}
			case 14:{
				Result=c.getString(R.id.nsdk_rg_space_search_resume_navi);
				break;
			}
			case 15:{
				Result=c.getString(R.id.nsdk_rg_space_search_catalog);
				break;
			}
			case 16:{
				Result=c.getString(R.id.nsdk_rg_space_search_layout_gas_station);
				break;
			}
			case 17:{
				Result=c.getString(R.id.nsdk_rg_space_search_gas_station_btn);
				break;
			}
			case 18:{
				Result=c.getString(R.id.nsdk_rg_space_search_gas_station_tv);
				break;
			}
			case 19:{
				Result=c.getString(R.id.nsdk_rg_space_search_line_iv1);
				break;
			}
			case 20:{
				Result=c.getString(R.id.nsdk_rg_space_search_layout_toilet);
				break;
			}
			case 21:{
				Result=c.getString(R.id.nsdk_rg_space_search_toilet_btn);
				break;
			}
			case 22:{
				Result=c.getString(R.id.nsdk_rg_space_search_toilet_tv);
				break;
			}
			case 23:{
				Result=c.getString(R.id.nsdk_rg_space_search_line_iv2);
				break;
			}
			case 24:{
				Result=c.getString(R.id.nsdk_rg_space_search_layout_parking);
				break;
			}
			case 25:{
				Result=c.getString(R.id.nsdk_rg_space_search_parking_btn);
				break;
			}
			case 26:{
				Result=c.getString(R.id.nsdk_rg_space_search_parking_tv);
				break;
			}
			case 27:{
				Result=c.getString(R.id.nsdk_rg_space_search_line_iv3);
				break;
			}
			case 28:{
				Result=c.getString(R.id.nsdk_rg_space_search_layout_service_area);
				break;
			}
			case 29:{
				Result=c.getString(R.id.nsdk_rg_space_search_service_area_btn);
				break;
			}
			case 30:{
				Result=c.getString(R.id.nsdk_rg_space_search_service_area_tv);
				break;
			}
			default:
				Result=new String();
				break;
			}
			return Result;
		}
	}
	public Date getDateString() {
		return mDate;
	}
	public void setDateString(Date dateString) {
		this.mDate = dateString;
	}
	public double getLat() {
		return mLat;
	}
	public void setLat(double lat) {
		// The raw value is divided by 3600000, e.g. 113400000 becomes 31.5; setLng does the same.
		this.mLat = lat/3600000;

	}
	public double getLng() {
		return mLng;
	}
	public void setLng(double lng) {
		this.mLng = lng/3600000;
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
		this.mDirection = direction;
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
	/**
	 * obj must not be null, since there is no null check here. Keys are read in sequence and the
	 * first missing one ends the method, so fields set before it keep their new values and the
	 * rest keep their old ones.
	 */
	public void setGPSData(JSONObject obj,Context c){
		try {
			cal.setTimeInMillis(obj.getLong("time"));
			mDate=cal.getTime();
			mDirection=obj.getInt("direction");
			// getInt returns an int, which widens to double for setLat; the division happens
			// there.
			setLat(obj.getInt("latitude"));
			setAlarmDataArray(obj.getJSONArray("alarm"));
			mLatType = obj.getInt("lat_way");
			setLng(obj.getInt("longitude"));
			mLngType = obj.getInt("long_way");
			setAlarmDataArray(obj.getJSONArray("alarm"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<AlarmData> getAlarmDataArray() {
		return mAlarmDataArray;
	}
	/**
	 * The list is cleared before refilling. If an element is not a JSON object, the list is
	 * emptied and the loop stops.
	 */
	public void setAlarmDataArray(JSONArray jArray) {
		mAlarmDataArray.clear();
		for(int i=0;i<jArray.length();i++){
			AlarmData data=new AlarmData();
			try {
				// setAlarmData catches its own missing-key errors, so an element lacking a key is
				// still added with partly filled fields; only a non-object element reaches the
				// catch below.
				data.setAlarmData(jArray.getJSONObject(i));
				mAlarmDataArray.add(data);
			} catch (JSONException e) {
				e.printStackTrace();
				mAlarmDataArray.clear();
				break;
			}
		}
	}
}
