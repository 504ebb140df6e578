/*
 * Turns one JSON fault record into an object. setBreakRemindData reads each key and converts the
 * epoch-millisecond time to a Date. It scales and signs the coordinates, then looks up a
 * description through BreakDetailUtil using malClass, carClass and malCode. The getters and
 * setters copy values as given, with no conversion. BreakRemindDataArray relies on malDetail
 * staying null when parsing stops early.
 */
package com.lorvatix.info;

import android.content.Context;
import android.util.Log;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.util.BreakDetailUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BreakRemindData implements Serializable {
    public Date malTime;//故障时间
    public String vehicleNo;//车牌号;

    public String malCode;//故障代码;
    public String malDetail;//故障代码对应的故障描述;
    public int malClass;//故障等级;
    public int carClass ;//车厂代码
    public String driverName;//司机姓名
    public double lng;//经度
    public double lat;//纬度
    public int lngWay;//1东经,0西经
    public int latWay;//1北纬,0南纬

    public BreakRemindData(){

    }

    public void setMalTime(Date date){
        malTime = date;
    }

    public Date getMalTime(){
        return malTime;
    }

    public void setVehicleNo(String str){
        vehicleNo = str;
    }

    public String getVehicleNo(){
        return vehicleNo;
    }

    public void setMalCode(String str){
        malCode = str;
    }

    public String getMalCode(){
        return malCode;
    }

    public void setMalDetail(String str){
        malDetail = str;
    }

    public String getMalDetail(){
        return malDetail;
    }

    public void setMalClass(int mal){
        malClass = mal;
    }

    public int getMalClass(){
        return malClass;
    }

    public void setCarClass(int car){
        carClass = car;
    }

    public int getCarClass(){
        return carClass;
    }

    public void setDriverName(String name){
        driverName = name;
    }

    public String getDriverName(){
        return driverName;
    }

    public void setLng(double lng){
        this.lng = lng;
    }

    public double getLng(){
        return lng;
    }

    public void setLat(double lat){
        this.lat = lat;
    }

    public double getLat(){
        return lat;
    }

    public void setLngWay(int lngway){
        lngWay = lngway;
    }

    public int getLngWay(){
        return lngWay;
    }

    public void setLatWay(int latway){
        latWay = latway;
    }

    public int getLatWay(){
        return latWay;
    }

    /**
     * A null obj leaves every field untouched. On a JSONException, the fields read before the
     * failing key keep their new values, and the rest keep their old ones.
     */
    public void setBreakRemindData(JSONObject obj,Context c){
        Calendar cal = Calendar.getInstance();
        if(obj != null){
            try {
                cal.setTimeInMillis(obj.getLong("malTime"));
                malTime = cal.getTime();
                vehicleNo = obj.getString("vehicleNo");
                malCode = obj.getString("malCode");
                malClass = obj.getInt("malClass");
                carClass = obj.getInt("carClass");
                driverName = obj.getString("driverName");
                lng = obj.getDouble("lng");
                // The raw value is divided by 3,600,000, so 419,040,000 becomes 116.4.
                lng /= (1000*60*60);
                lat = obj.getDouble("lat");
                lat /= (1000*60*60);
                lngWay = obj.getInt("lngWay");
                latWay = obj.getInt("latWay");
                // Signs are applied only after both way flags are read. A flag of 0 negates the
                // value, so 116.4 with lngWay 0 is stored as -116.4, and any other flag leaves it
                // positive.
                if(0 == lngWay){
                    lng = -lng;
                }
                if(0 == latWay){
                    lat = -lat;
                }

                malDetail = BreakDetailUtil.getBreakDetail(c, malClass, carClass, malCode);
                // The lookup can return null for an unknown combination of class, car class and
                // code. In that case a localized fallback text is used, so malDetail is never null
                // after a full parse.
                if(malDetail == null){
                    malDetail = c.getResources().getString(R.string.unknown_malfunction);
                }
                Log.i("guoqz", "故障内容:"+malDetail);
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }


}
