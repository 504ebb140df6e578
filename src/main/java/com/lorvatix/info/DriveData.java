/*
 * Parses one driver rating record and attaches a description of its level. setDriverData reads the
 * score, name and level. It then uses type to pick the safe or economic lookup in
 * DriverActionUtil.
 */
package com.lorvatix.info;

import android.content.Context;
import android.util.Log;

import com.lorvatix.util.DriverActionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveData {
    public int driveScore;//驾驶分数
    public String driverName;//-- 驾驶员姓名
    public String driveLevel;//驾驶分类
    public String driveDetail;//驾驶分类对应的描述

    public DriveData(){

    }

    public void setDriveName(String name){
        driverName = name;

    }

    public String getDriveName(){
        return driverName;
    }

    public void setDriveScore(int score){
        driveScore = score;
    }

    public int getDriveScore(){
        return driveScore;
    }

    public void setDriveLevel(String level){
        driveLevel = level;
    }

    public String getDriveLevel(){
        return driveLevel;
    }

    public void setDriveDetail(String detail){
        driveDetail = detail;
    }

    public String getDriveDetail(){
        return driveDetail;
    }

    /**
     * Context comes first here, unlike in the other parsers. type is compared with
     * DriveDataArray's TYPE_SAF 0 and TYPE_ECO 1. Any other value leaves driveDetail unchanged,
     * which is null on a fresh object. A failing key skips the lookup and keeps the keys read
     * before it.
     */
    public void setDriverData(Context c,JSONObject obj, int type){
        if(obj != null){
            try {
                driveScore = obj.getInt("driveScore");
                driverName = obj.getString("driverName");
                driveLevel = obj.getString("driveLevel");

                switch (type){
                    case DriveDataArray.TYPE_SAF:
                        driveDetail = DriverActionUtil.getSafeDriveDetail(c,driveLevel);
                        Log.i("guoqz","安全驾驶描述："+driveLevel+"--"+driveDetail);
                        break;

                    case DriveDataArray.TYPE_ECO:
                        driveDetail = DriverActionUtil.getEconomicDriveDetail(c,driveLevel);
                        Log.i("guoqz","经济驾驶描述："+driveLevel+"--"+driveDetail);
                        break;
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

}
