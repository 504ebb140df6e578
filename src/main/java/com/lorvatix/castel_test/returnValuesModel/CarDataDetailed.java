/*
 * Extends CarData with organization, driver, phone, car type and displacement fields.
 * setCarDataDetailed fills the base fields through setCarData and then its own fields from the
 * same JSON object; it does not read the Context argument.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承自CarData class，用于加载车辆细节信息。
 */
public class CarDataDetailed extends CarData {
	/*
	 * orgID 组织ID
	 * 
	 * orgName 组织名称
	 * 
	 * driverName 司机姓名
	 * 
	 * phone 司机手机号码
	 * 
	 * carType 车辆类型
	 * 
	 * displacement 排量
	 */

	public CarDataDetailed() {

	}

	public String getOrgID() {
		return mOrgID;
	}

	public void setOrgID(String mOrgID) {
		this.mOrgID = mOrgID;
	}

	public String getOrgName() {
		return mOrgName;
	}

	public void setOrgName(String mOrgName) {
		this.mOrgName = mOrgName;
	}

	public String getDriverName() {
		return mDriverName;
	}

	public void setDriverName(String mDriverName) {
		this.mDriverName = mDriverName;
	}

	public String getPhoneNum() {
		return mPhoneNum;
	}

	public void setPhoneNum(String mPhoneNum) {
		this.mPhoneNum = mPhoneNum;
	}

	public int getCarType() {
		return mCarType;
	}

	public void setCarType(int mCarType) {
		this.mCarType = mCarType;
	}

	public int getDisplacement() {
		return mDisplacement;
	}

	public void setDisplacement(int mDisplacement) {
		this.mDisplacement = mDisplacement;
	}

	// features
	private String mOrgID;
	private String mOrgName;
	private String mDriverName;
	private String mPhoneNum;
	private int mCarType;
	private int mDisplacement;
	private String mCarTypeString;

	/*
	 * 
	 * 设置车辆数据
	 */

	public void setCarDataDetailed(JSONObject obj, Context con) {

		try {
			// The base fields are read first, inside their own try block, so a failure there does
			// not stop the keys below.
			super.setCarData(obj);
			// Keys are read in the order orgID, orgName, driverName, phone, carType, displacement.
			// A missing key stops the rest, so without driverName the phone, carType and
			// displacement fields also keep their previous values.
			mOrgID = obj.getString("orgID");
			mOrgName = obj.getString("orgName");
			mDriverName = obj.getString("driverName");
			mPhoneNum = obj.getString("phone");
			mCarType = obj.getInt("carType");
			mDisplacement = obj.getInt("displacement");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getCarTypeString() {

		return mCarTypeString;
	}

	private String getLanguageArea() {

		String country = Locale.getDefault().getCountry();

		String language = Locale.getDefault().getLanguage();

		return language + "-" + country;

	}
}
