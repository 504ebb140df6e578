/*
 * Keeps one shared set of spending figures. setSpendingFeeData reads the maintenance, fuel and
 * other fees from a JSON object, and getTotalFees recomputes their sum on every call, so the
 * returned total always matches the three parts.
 */
package com.lorvatix.castel_test.returnValuesModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SpendingFeesData {
	   private double mTotalFees;
       private double mOilFee;
       private double mMaintainFee;
       private double mOtherFees;
       private SpendingFeesData(){
    	   
       }
       public double getTotalFees() {
    	    mTotalFees=mOilFee+mOtherFees+mMaintainFee;
			return mTotalFees;
		}
		public double getOtherFees() {
			return mOtherFees;
		}
		public double getMaintainFee() {
			return mMaintainFee;
		}
		public double getOilFee() {
			return mOilFee;
		}
		
		private static SpendingFeesData sSpendingFeesData;
		public static SpendingFeesData getInstance(){
			if (sSpendingFeesData==null) {
				sSpendingFeesData=new SpendingFeesData();
			}
			return sSpendingFeesData;
		}
		/**
		 * A null object keeps the previous figures. Keys are read in order, so a missing "fuelFee"
		 * updates only the maintenance fee and skips the rest, including the stored total.
		 */
		public void setSpendingFeeData(JSONObject jsonObj){
			if (jsonObj!=null) {
				try {
					mMaintainFee=jsonObj.getDouble("mtceFee");
					mOilFee=jsonObj.getDouble("fuelFee");
					mOtherFees=jsonObj.getDouble("otherFee");
					mTotalFees=mMaintainFee+mOilFee+mOtherFees;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
}
