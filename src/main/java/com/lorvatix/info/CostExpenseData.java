/*
 * Single shared holder for three fee totals read from a JSON object, together with their sum.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

public class CostExpenseData {
    private static CostExpenseData sCostExpenseData = null;

    private double mtceFee;//车辆历史总维护费用
    private double fuelFee;//车辆历史总燃油费
    private double otherFee;//车辆历史总其他费用
    private double totalFee;

    private CostExpenseData(){

    }

    /**
     * The sum is recomputed on each call, so it matches the current fees: 100 + 250.5 + 49.5 gives
     * 400.
     */
    public double getTotalFee(){
        totalFee = fuelFee+otherFee+mtceFee;
        return totalFee;
    }

    public double getOtherFee(){
        return otherFee;
    }

    public double getMtceFee(){
        return mtceFee;
    }

    public double getFuelFee(){
        return fuelFee;
    }

    public static CostExpenseData getInstance() {
        if (sCostExpenseData == null) {
            sCostExpenseData = new CostExpenseData();
        }
        return sCostExpenseData;
    }

    /**
     * A null obj leaves earlier fees in place. On a missing key, the fees read before it are
     * updated and the rest keep their old values.
     */
    public void setCostExpenseData(JSONObject obj){
        if(obj != null){
            try{
                mtceFee = obj.getDouble("mtceFee");
                fuelFee = obj.getDouble("fuelFee");
                otherFee = obj.getDouble("otherFee");
                totalFee = mtceFee+fuelFee+otherFee;
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }
}
