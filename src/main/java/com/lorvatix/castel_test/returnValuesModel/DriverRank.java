/*
 * Holds one driver's rank entry, filled from JSON by setDriverRank, plus a static lookup that maps
 * a level and a type to a localized description string.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.lorvatix.castel_obd_cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverRank {
	private String mDriveLevel;// A B C D
	private String mDriverName;
	private double mDriveScore;
	
	/**
	 * Matches type "ECO" or "SAF" and level "A" to "D" exactly. Any other pair, such as "ECO" with
	 * "E", falls past both switches and returns "". A null type throws NullPointerException, and
	 * so does a null level when the type matches.
	 */
	public static String getDescription(String level, String type, Context context){
		if(type.equals("ECO")){
			switch(level){
			case "A":
				return context.getString(R.string.ECO_A);
			case "B":
				return context.getString(R.string.ECO_B);
			case "C":
				return context.getString(R.string.ECO_C);
			case "D":
				return context.getString(R.string.ECO_D);
			}
		}
		
		if(type.equals("SAF")){
			switch(level){
			case "A":
				return context.getString(R.string.SAF_A);
			case "B":
				return context.getString(R.string.SAF_B);
			case "C":
				return context.getString(R.string.SAF_C);
			case "D":
				return context.getString(R.string.SAF_D);
			}
		}
		return "";
	}
	public String getDriverName() {
		return mDriverName;
	}
	public void setDriverName(String driverName) {
		this.mDriverName = driverName;
	}
	public double getDriveScore() {
		return mDriveScore;
	}
	public void setDriveScore(double driveScore) {
		this.mDriveScore = driveScore;
	}
	public String getDriveLevel() {
		return mDriveLevel;
	}
	public void setDriveLevel(String driveLevel) {
		this.mDriveLevel = driveLevel;
	}

	public void setDriverRank(JSONObject obj){
		if(obj != null){
			try {
				// A missing key stops the reads, so fields before it are updated and the rest keep
				// their old values.
				mDriveLevel = obj.getString("driveLevel");
				mDriverName = obj.getString("driverName");
				mDriveScore = obj.getDouble("driveScore");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
