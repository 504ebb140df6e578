/*
 * Turns a letter grade into localized safe-driving or economic-driving text from string resources.
 */
package com.lorvatix.util;

import android.content.Context;

import com.lorvatix.castel_obd_cn.R;

public class DriverActionUtil {
	
	/**
	 * Matches A to D exactly and case-sensitively: "a" or any other value returns an empty string,
	 * and a null level throws NullPointerException from equals.
	 */
	public static String getSafeDriveDetail(Context c, String safeDriveLevel){
		String safeDrive = null;
		if(safeDriveLevel.equals("A")){
			safeDrive = c.getString(R.string.SAF_A);
		}else if(safeDriveLevel.equals("B")){
			safeDrive = c.getString(R.string.SAF_B);
		}else if(safeDriveLevel.equals("C")){
			safeDrive = c.getString(R.string.SAF_C);
		}else if(safeDriveLevel.equals("D")){
			safeDrive = c.getString(R.string.SAF_D);
		}else{
			safeDrive = new String();
		}
		return safeDrive;
	}
	
	/**
	 * Same grade mapping as getSafeDriveDetail, using the ECO strings.
	 */
	public static String getEconomicDriveDetail(Context c, String economicDriveLevel){
		String economicDrive = null;
		if(economicDriveLevel.equals("A")){
			economicDrive = c.getString(R.string.ECO_A);
		}else if(economicDriveLevel.equals("B")){
			economicDrive = c.getString(R.string.ECO_B);
		}else if(economicDriveLevel.equals("C")){
			economicDrive = c.getString(R.string.ECO_C);
		}else if(economicDriveLevel.equals("D")){
			economicDrive = c.getString(R.string.ECO_D);
		}else{
			economicDrive = new String();
		}
		return economicDrive;
	}
}
