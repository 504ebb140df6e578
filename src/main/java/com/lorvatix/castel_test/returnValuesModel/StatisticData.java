/*
 * Holds one car's statistics row: vehicle, driver, distance, driving time, fuel, fees, alarm and
 * breakdown counts, and the safe and economic driving levels. setStatisticData fills the fields
 * from a JSON object and then asks DriverActionUtil for the detail texts that match the two
 * levels, so those texts depend on the levels having been read first. The getters and setters let
 * callers read or override single values afterwards. Each instance gets its own random UUID, which
 * StatisticDataArray uses to look rows up.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.lorvatix.util.DriverActionUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticData {
	private static final String SAFE_TYPE_A="A";
	private static final String SAFE_TYPE_B="B";
	private static final String SAFE_TYPE_C="C";
	private static final String SAFE_TYPE_D="D";
	private static final String ECONOMIC_TYPE_A="A";
	private static final String ECONOMIC_TYPE_B="B";
	private static final String ECONOMIC_TYPE_C="C";
	private static final String ECONOMIC_TYPE_D="D";
	//是否在线  isOnline为true表示在线，isOnline为false表示不在线
	private static final boolean OFFLINE=false;
	private static final boolean ONLINE=true;
	private static final boolean CHOSEN=true;
	private static final boolean NOTCHOSEN=false;
	/**
	 * Set once at construction and never changed. Each refresh of StatisticDataArray builds new
	 * rows with new ids, so an id finds a row only in the list it came from.
	 */
	private UUID mId=UUID.randomUUID();
	private int mBreakDownCount;
    private String mVehicleNo;
    private String mCId;
    private double mDriveDistance;
    private String mDriverName;
    private double mDrivingTime;
    private String mEconomicDriveLevel;
    private String mSafeDriveDetail;
    private String mSafeDriveLevel;
    private String mEconomicDriveDetail;
    /**
     * Starts as ONLINE; setStatisticData never touches it, so only setOnline changes it.
     */
    private boolean isOnline=ONLINE;
    private double mOilPerHundredKm;
    private double mOilPerMonth;
    private double mSpendFee;
    private int mWaringCount;
    public String getCarSequentialId() {
		return mCId;
	}
	public void setCarSequentialId(String carSequentialId) {
		this.mCId = carSequentialId;
	}
	
	public String getSafeDriveLevel() {
		return mSafeDriveLevel;
	}
	public void setSafeDriveLevel(String safeDriveLevel) {
		mSafeDriveLevel = safeDriveLevel;
	}
	public String getSafeDriveDetail() {
		return mSafeDriveDetail;
	}
	public void setSafeDriveDetail(String safeDriveDetail) {
		mSafeDriveDetail = safeDriveDetail;
	}
	public String getEconomicDriveLevel() {
		return mEconomicDriveLevel;
	}
	public void setEconomicDriveLevel(String economicDriveLevel) {
		mEconomicDriveLevel = economicDriveLevel;
	}
	public String getEconomicDriveDetail() {
		return mEconomicDriveDetail;
	}
	public void setEconomicDriveDetail(String economicDriveDetail) {
		mEconomicDriveDetail = economicDriveDetail;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public void setOilPerHundredKm(double oilPerHundredKm) {
		mOilPerHundredKm = oilPerHundredKm;
	}
    public UUID getId() {
		return mId;
	}

	/**
	 * Returns the "vehicleNo" value, not "cid"; the "cid" value comes from getCarSequentialId.
	 */
	public String getCarId() {
		return mVehicleNo;
	}
	public void setCarId(String carId) {
		this.mVehicleNo = carId;
	}

	public String getDriverName() {
		return mDriverName;
	}
	public void setDriverName(String driverName) {
		this.mDriverName = driverName;
	}
	public double getDriveDistance() {
		return mDriveDistance;
	}
	public void setDriveDistance(double driveDistance) {
		mDriveDistance = driveDistance;
	}
	public double getOilPerHundredKm() {
		return mOilPerHundredKm;
	}

	public double getOilPerMonth() {
		return mOilPerMonth;
	}
	public void setOilPerMonth(double oilPerMonth) {
		mOilPerMonth = oilPerMonth;
	}
	public double getSpendFee() {
		return mSpendFee;
	}
	public void setSpendFee(double spendFee) {
		mSpendFee = spendFee;
	}
	public double getDrivingTime() {
		return mDrivingTime;
	}
	public void setDrivingTime(double drivingTime) {
		mDrivingTime = drivingTime;
	}
	public int getWaringCount() {
		return mWaringCount;
	}
	public void setWaringCount(int waringCount) {
		mWaringCount = waringCount;
	}
	public int getBreakDownCount() {
		return mBreakDownCount;
	}
	public void setBreakDownCount(int breakDownCount) {
		mBreakDownCount = breakDownCount;
	}
    /**
     * A null object changes nothing. The twelve keys are read in order and the first missing or
     * mistyped one stops the rest. For example, a missing "fee" leaves the fee, the alarm count
     * and both detail texts at their defaults on a new row. The detail texts are looked up last,
     * so they are filled only when every key was read.
     */
    public void setStatisticData(Context c,JSONObject dataObj){
       if (dataObj!=null) {
    	   try {
        	   mVehicleNo=dataObj.getString("vehicleNo");
			   mBreakDownCount=dataObj.getInt("malTimes");
			   mCId=dataObj.getString("cid");
			   mDriveDistance=dataObj.getDouble("totalMiledge");
			   mDriverName=dataObj.getString("driverName");
			   mDrivingTime=dataObj.getDouble("driveTime");
			   mEconomicDriveLevel=dataObj.getString("ecomDrive");
			   mOilPerHundredKm=dataObj.getDouble("fuelPerHundredKM");
			   // The "fuel" key is stored as the per-month oil value, and "fuelPerHundredKM" is
			   // stored separately.
			   mOilPerMonth=dataObj.getDouble("fuel");
			   mSafeDriveLevel=dataObj.getString("safeDrive");
			   mSpendFee=dataObj.getDouble("fee");
			   mWaringCount=dataObj.getInt("alarmTimes");
			   mEconomicDriveDetail=DriverActionUtil.getEconomicDriveDetail(c, mEconomicDriveLevel);
			   mSafeDriveDetail=DriverActionUtil.getSafeDriveDetail(c, mSafeDriveLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	}
}
