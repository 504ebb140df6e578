/*
 * Holds one shared list of BreakdownData entries, which setData replaces with each code-0
 * response.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreakdownDataArray {
    private static BreakdownDataArray sBreakdownDataArray = null;
    private ArrayList<BreakdownData> mBreakdownDataArray = new ArrayList<BreakdownData>();

    public ArrayList<BreakdownData> getBreakdownDataArray(){
        return mBreakdownDataArray;
    }

    private BreakdownDataArray(){

    }

    public static BreakdownDataArray getInstance(){
        if (sBreakdownDataArray == null) {
            sBreakdownDataArray = new BreakdownDataArray();
        }
        return sBreakdownDataArray;
    }

    /**
     * Returns 1 if ret had entries, 0 if it was empty or code was missing, and -1 for a non-zero
     * code. Clearing happens only on code 0, so a non-zero code keeps the previous list. Every
     * element is added, including ones whose parse stopped part-way.
     */
    public int setData(JSONObject obj,Context context){
        int code;
        int ret =0;
        try {
            code = obj.getInt("code");
            if(code == 0){
                mBreakdownDataArray.clear();
                JSONArray jArray = obj.getJSONArray("ret");
                for(int i=0; i<jArray.length();i++){
                    JSONObject tempobj = jArray.getJSONObject(i);
                    BreakdownData data = new BreakdownData();
                    data.setBreakdownData(tempobj,context);
                    mBreakdownDataArray.add(data);
                    ret = 1;
                }
            }else{
                ret = -1;
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return ret;
    }
}
