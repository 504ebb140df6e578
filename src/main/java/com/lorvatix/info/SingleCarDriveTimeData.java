/*
 * Holds one vehicle's drive time, kept as the text the server sends, and is filled from a JSON
 * element by setSingleCarDriveTimeData.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

/*驾驶时长统计
 */
public class SingleCarDriveTimeData{

	public int cid;
	public String vehicleNo;
	public String driveTime;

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
	
	public void setDriveTime(String driveTime){
		this.driveTime = driveTime;
	}
	public String getDriveTime(){
		return this.driveTime;
	}
	
	/**
	 * With a null object nothing changes. A missing key stops reading there, so earlier fields
	 * take new values and later fields keep their old ones.
	 */
	public void setSingleCarDriveTimeData(JSONObject obj){
			if(null == obj){
			}else{
				try {
					cid = obj.getInt("cid");
					vehicleNo = obj.getString("vehicleNo");
					driveTime = obj.getString("driveTime");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	
}
