/*
 * Holds one track point. When it is filled from JSON, the server's raw coordinates are turned into
 * signed degrees; the plain setters store values as given, with no conversion or sign change.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackDetail {

	public String time;
	public double latitude;
	public double longitude;
	public double speed;
	public int direction;
	/**
	 * Direction flags are stored as read; their sign is already applied to longitude and latitude.
	 */
	public int long_way;
	public int lat_way;
	public String alarm;
	
	public void setTime(String time){
		this.time = time;
	}
	public String getTime(){
		return this.time;
	}
	
	public void setLat(double lat){
		this.latitude = lat;
	}
	public double getLat(){
		return this.latitude;
	}
	
	public void setLng(double lng){
		this.longitude = lng;
	}
	public double getLng(){
		return this.longitude;
	}
	
	public void setSpeed(double speed){
		this.speed = speed;
	}
	public double getSpeed(){
		return this.speed;
	}
	
	public void setDirection(int direction){
		this.direction = direction;
	}
	public int getDirection(){
		return this.direction;
	}
	
	public void setLatWay(int latWay){
		this.lat_way = latWay;
	}
	public int getLatWay(){
		return this.lat_way;
	}
	
	public void setLngWay(int lngWay){
		this.long_way = lngWay;
	}
	public int getLngWay(){
		return this.long_way;
	}
	
	public void setAlarm(String alarm){
		this.alarm = alarm;
	}
	public String getAlarm(){
		return this.alarm;
	}
	
	public void setTackDetailData(JSONObject obj){
		if(null == obj){
		}else{
			try {
				time = obj.getString("time");
				// coordinates arrive in milliseconds of arc
				latitude = obj.getDouble("latitude")/(3600*1000);
				longitude = obj.getDouble("longitude")/(3600*1000);
				speed = obj.getDouble("speed");
				direction = obj.getInt("direction");
				long_way = obj.getInt("long_way");
				lat_way = obj.getInt("lat_way");
				alarm = obj.getString("alarm");
				
				// A way flag of 0 negates the value after conversion: latitude 113400000 with
				// lat_way 0 gives -31.5. If any earlier read throws, this step is skipped and the
				// value stays positive.
				if (long_way == 0) {
					longitude *= -1;
				}
				if (lat_way == 0) {
					latitude *= -1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
