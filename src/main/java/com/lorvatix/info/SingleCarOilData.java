/*
 * Holds one vehicle's fuel figure, filled from a JSON element by setSingleCarOilData.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

/*单一车辆油耗统计
 */
public class SingleCarOilData{

	public int cid;
	public String vehicleNo;
	public double fuel;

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
	
	public void setFuel(double fuel){
		this.fuel = fuel;
	}
	public double getFuel(){
		return this.fuel;
	}
	
	/**
	 * A null object changes nothing. A missing key stops reading, so earlier fields are updated
	 * and later ones keep their previous values.
	 */
	public void setSingleCarOilData(JSONObject obj){
			if(null == obj){
			}else{
				try {
					cid = obj.getInt("cid");
					vehicleNo = obj.getString("vehicleNo");
					fuel = obj.getDouble("fuel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	
}
