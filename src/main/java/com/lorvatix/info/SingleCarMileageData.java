/*
 * Holds one vehicle's mileage, filled from a JSON element by setSingleCarMileageData; it is
 * Serializable, so instances can go through Java serialization.
 */
package com.lorvatix.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/*单一车辆里程统计
 */
public class SingleCarMileageData implements Serializable{

	public int cid;
	public String vehicleNo;
	public double mileage;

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
	
	public void setMileage(double mileage){
		this.mileage = mileage;
	}
	public double getMileage(){
		return this.mileage;
	}
	
	/**
	 * A null object changes nothing. Keys are read in order, so a missing key leaves earlier
	 * fields updated and later fields with their previous values.
	 */
	public void setSingleCarMileageData(JSONObject obj){
			if(null == obj){
			}else{
				try {
					cid = obj.getInt("cid");
					vehicleNo = obj.getString("vehicleNo");
					mileage = obj.getDouble("mileage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	
}
