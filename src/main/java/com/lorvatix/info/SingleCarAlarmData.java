/*
 * Holds one vehicle's alarm count, filled from a JSON element by setSingleCarAlarmData.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

/*警报次数统计
 */
public class SingleCarAlarmData{

	public int cid;
	public String vehicleNo;
	public double alarmTimes;

	public void setCid(int cid){
		this.cid = cid;
	}
	public int getCid(){
		return this.cid;
	}
	
	public void setVehicleNo(String vehicleNo){
		this.vehicleNo = vehicleNo;
	}
	public String getVehicleNo(){
		return this.vehicleNo;
	}
	
	public void setAlarmTimes(double alarmTimes){
		this.alarmTimes = alarmTimes;
	}
	public double getAlarmTimes(){
		return this.alarmTimes;
	}
	
	/**
	 * A null object leaves every field unchanged. Keys are read in order, so a missing key leaves
	 * the fields before it with new values and the fields after it with old ones.
	 */
	public void setSingleCarAlarmData(JSONObject obj){
			if(null == obj){
			}else{
				try {
					cid = obj.getInt("cid");
					vehicleNo = obj.getString("vehicleNo");
					alarmTimes = obj.getDouble("alarmTimes");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	
}
