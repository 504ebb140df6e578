/*
 * Parses one fault-count JSON record and swaps its code for readable text. setBreakdownData first
 * stores the raw malType code and reads the class, count and car class. It then overwrites malType
 * with the BreakDetailUtil description or the localized unknown-fault string.
 */
package com.lorvatix.info;

import android.content.Context;
import android.util.Log;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.util.BreakDetailUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BreakdownData {
    public String malType;//故障编码;
    public int malTimes;//故障指定天数内的发生次数;
    public int malClass;//故障等级;
    public int carClass;

    public BreakdownData(){

    }

    public void setMalType(String str){
        malType = str;

    }

    public String getMalType(){
        return malType;
    }

    public void setMalClass(int mal){
        malClass = mal;
    }

    public int getMalClass(){
        return malClass;
    }

    public void setMalTimes(){
        malTimes = malTimes;
    }

    public int getMalTimes(){
        return malTimes;
    }

    public void setCarClass(int car){
        carClass = car;
    }

    public int getCarClass(){
        return carClass;
    }

    public void setBreakdownData(JSONObject obj, Context c){
        if(obj != null){
            String[] brand2Details = c.getResources().getStringArray(R.array.vehcile_brand_array);
            try {
                malType = obj.getString("malType");
                malClass = obj.getInt("malClass");
                malTimes = obj.getInt("malTimes");
                carClass = obj.getInt("carClass");
                // From here on malType holds a description, not the code. If an earlier key fails
                // to parse, malType keeps the raw code, or its older value if malType itself
                // failed.
                malType = BreakDetailUtil.getBreakDetail(c, malClass, carClass, malType);
                if(malType == null){
                    malType = c.getResources().getString(R.string.unknown_malfunction);
                }
                Log.i("guoqz", "故障内容:" + malType);
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }
}
