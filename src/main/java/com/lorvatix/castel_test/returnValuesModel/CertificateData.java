/*
 * Carries one certificate notice. setCertificateData fills the fields from a JSON entry and
 * derives the detail text through the Context, and the getters and setters let other code read or
 * override each value. Each instance gets a random UUID when it is created, and
 * CertificateDataArray uses it to find the entry again.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.baidu.navisdk.R;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateData {
	public static final int TYPE_CER_MINDING = 1;
	
	/**
	 * One Calendar per instance turns epoch milliseconds into Dates. getTime returns a new Date on
	 * each call, so reusing the Calendar does not alias dates already stored.
	 */
	private Calendar cal = Calendar.getInstance();
	private Date mNoticeDate;
	private String mVehicleNo;
	private int mNoticeType;
	private String mNoticeDetail;
	private String mCompany;
	private String mDriverName;
	private Date mNextNoticeDate;
	private String mRemark;
	
	private UUID uuid = UUID.randomUUID();
	public UUID getUuid() {
		return uuid;
	}

	public Date getNoticeDate() {
		return mNoticeDate;
	}

	public void setNoticeDate(Date noticeDate) {
		this.mNoticeDate = noticeDate;
	}

	public String getVehicleNo() {
		return mVehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.mVehicleNo = vehicleNo;
	}

	public int getNoticeType() {
		return mNoticeType;
	}

	public void setNoticeType(int noticeType) {
		this.mNoticeType = noticeType;
	}

	public String getNoticeDetail() {
		return mNoticeDetail;
	}

	public void setNoticeDetail(String noticeDetail) {
		this.mNoticeDetail = noticeDetail;
	}

	public String getCompany() {
		return mCompany;
	}

	public void setCompany(String company) {
		this.mCompany = company;
	}

	public String getDriverName() {
		return mDriverName;
	}

	public void setDriverName(String driverName) {
		this.mDriverName = driverName;
	}

	public Date getNextNoticeDate() {
		return mNextNoticeDate;
	}

	public void setNextNoticeDate(Date nextNoticeDate) {
		this.mNextNoticeDate = nextNoticeDate;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String remark) {
		this.mRemark = remark;
	}

	public void setCertificateData(Context con, JSONObject obj){
		if(obj != null){
			try {
				mCompany = obj.getString("company");
				mDriverName = obj.getString("driverName");
				cal.setTimeInMillis(obj.getLong("noticeDate"));
				mNoticeDate = cal.getTime();
				mNoticeType = obj.getInt("noticeType");
				mVehicleNo = obj.getString("vehicleNo");
				
				// The detail text comes from the notice type rather than from the reply.
				mNoticeDetail = getDetailFromCode(con, mNoticeType);
				
				// Keys are read in order, and a missing key throws and stops the rest. Fields
				// before it hold new values and later ones keep what they had; for example, a
				// missing "remark" still leaves every other field updated.
				mRemark = obj.getString("remark");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private String getDetailFromCode(Context con, int iCode){
		String noticeDetail = "";
		switch(iCode){
		case TYPE_CER_MINDING:
			noticeDetail = con.getString(R.id.bnav_rg_enlargeroadmap_carpos_layout);
			break;
		default:
			noticeDetail = con.getString(R.id.bnav_rg_enlargeroadmap_carpos_layout);
			break;
		}
		return noticeDetail;
	}
}
