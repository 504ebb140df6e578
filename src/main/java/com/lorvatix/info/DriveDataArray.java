/*
 * Keeps two shared lists of DriveData, safe and economic, and setData refills the one chosen by
 * its type argument.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriveDataArray {
    /**
     * The same type value also selects the description lookup inside DriveData.setDriverData, so
     * these constants and that switch must stay in step.
     */
    public static final int TYPE_SAF = 0;
    public static final int TYPE_ECO = 1;

    private static DriveDataArray mDriverDataArray = null;
    private ArrayList<DriveData> mSafeDriveArrayList = new ArrayList<DriveData>();
    private ArrayList<DriveData> mEcoDriveArrayList = new ArrayList<DriveData>();

    private DriveDataArray(){

    }

    public static DriveDataArray getInstance(){
        if(mDriverDataArray == null){
            mDriverDataArray = new DriveDataArray();
        }
        return mDriverDataArray;
    }

    public ArrayList<DriveData> getSafeDriveArrayList(){
        return mSafeDriveArrayList;
    }

    public ArrayList<DriveData> getEcoDriveArrayList(){
        return mEcoDriveArrayList;
    }

    /**
     * The chosen list is cleared before code is checked, so a non-zero code returns -1 with that
     * list empty. Returns 1 once any record is added. A type other than 0 or 1 adds nothing but
     * can still return 1.
     */
    public int setData(JSONObject obj,Context context,int type){
        int ret = 0;

        if(type == TYPE_SAF){
            mSafeDriveArrayList.clear();
        }
        if(type == TYPE_ECO){
            mEcoDriveArrayList.clear();
        }
        try {
            int code = obj.getInt("code");
            if(code == 0){
                JSONArray jArray = obj.getJSONArray("ret");
                for( int i=0; i<jArray.length();i++){
                    JSONObject tempobj = jArray.getJSONObject(i);
                    DriveData data = new DriveData();
                    data.setDriverData(context, tempobj, type);
                    if(type == TYPE_SAF){
                        mSafeDriveArrayList.add(data);
                    }
                    if(type == TYPE_ECO){
                        mEcoDriveArrayList.add(data);
                    }
                    ret = 1;
                }
            }else{
                ret  = -1;
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return ret;
    }
}
