/*
 * Holds one maintenance record: vehicle, company, driver, maintenance date and mileage, next due
 * date and mileage, and a remark. setToBeProcessedMaintainessData fills the fields from a JSON
 * object and turns the two millisecond timestamps into Dates through a Calendar owned by the
 * instance. ToBeProcessedMaintainessDataArray finds and removes records by the random UUID set at
 * construction.
 */
package com.lorvatix.castel_test.returnValuesModel;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ToBeProcessedMaintainessData {
	private UUID uuid=UUID.randomUUID();
	/**
	 * Reused for both dates. getTime returns a fresh Date each time, so setting the next keep date
	 * does not alter mMaintainessDate.
	 */
	private Calendar cal=Calendar.getInstance();
	private Date mMaintainessDate;
	private String mVehicleNo;
	private String mCompany;
	private String mDriverName;
	private int mCurrentMaintainMile;
	private int mNextMaintainMile;
	private Date mNextKeepDate;
	private String mRemark;
	public UUID getUuid() {
		return uuid;
	}
    public Date getMaintainessDate() {
		return mMaintainessDate;
	}



	public void setMaintainessDate(Date maintainessDate) {
		mMaintainessDate = maintainessDate;
	}



	public String getVehicleNo() {
		return mVehicleNo;
	}



	public void setVehicleNo(String vehicleNo) {
		mVehicleNo = vehicleNo;
	}



	public String getCompany() {
		return mCompany;
	}



	public void setCompany(String company) {
		mCompany = company;
	}



	public String getDriverName() {
		return mDriverName;
	}



	public void setDriverName(String driverName) {
		mDriverName = driverName;
	}



	public int getCurrentMaintainMile() {
		return mCurrentMaintainMile;
	}



	public void setCurrentMaintainMile(int currentMaintainMile) {
		mCurrentMaintainMile = currentMaintainMile;
	}



	public int getNextMaintainMile() {
		return mNextMaintainMile;
	}



	public void setNextMaintainMile(int nextMaintainMile) {
		mNextMaintainMile = nextMaintainMile;
	}



	public Date getNextKeepDate() {
		return mNextKeepDate;
	}



	public void setNextKeepDate(Date nextKeepDate) {
		mNextKeepDate = nextKeepDate;
	}



	public String getRemark() {
		return mRemark;
	}



	public void setRemark(String remark) {
		mRemark = remark;
	}



	/**
	 * A null object changes nothing. Keys are read in order and the first missing or mistyped one
	 * stops the rest. For example, a missing "remark" leaves the remark, vehicle number and next
	 * mileage unset while the earlier fields are already filled.
	 */
	public void setToBeProcessedMaintainessData(JSONObject jsonObj){
		  if (jsonObj!=null) {
			try {
				mCompany=jsonObj.getString("company");
				mCurrentMaintainMile=jsonObj.getInt("curKeepMileage");
				mDriverName=jsonObj.getString("driverName");
				cal.setTimeInMillis(jsonObj.getLong("mainTime"));
				mMaintainessDate=cal.getTime();
				cal.setTimeInMillis(jsonObj.getLong("nxtKeepDate"));
				mNextKeepDate=cal.getTime();
				mRemark=jsonObj.getString("remark");
				mVehicleNo=jsonObj.getString("vehicleNo");
				mNextMaintainMile=jsonObj.getInt("nxtKeepMileage");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	}
	  
	}
}
