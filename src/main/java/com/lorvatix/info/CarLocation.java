/*
 * Carries one vehicle's position and status. setCarLocationData fills every field from a JSON
 * object, scaling lat and lng down and signing them from the way flags. The plain setters store
 * values as given, with no scaling or signing, so values passed to them must already be final.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLocation {
    public int cid;
    public String vehicleNO;
    public String driverName;
    public String collect_datetime;
    public double lat;
    public double lng;
    public double speed;
    public int direction;
    public int latitude_way;
    public int longitude_way;
    public int carStatus;

    public CarLocation(){

    }

    public void setCid(int cid){
        this.cid = cid;
    }

    public int getCid(){
        return cid;
    }

    public void setVehicleNO(String vNo){
        vehicleNO = vNo;
    }

    public String getVehicleNO(){
        return vehicleNO;
    }

    public void setDriverName(String name){
        driverName = name;
    }

    public String getDriverName(){
        return driverName;
    }

    public void setCollectDatetime(String time){
        collect_datetime = time;
    }

    public String getCollectDatetime(){
        return collect_datetime;
    }

    public void setLat(double lat){
        this.lat = lat;

    }

    public double getLat(){
        return lat;
    }

    public void setLng(double lng){
        this.lng = lng;
    }

    public double getLng(){
        return lng;
    }

    public void setSpeed(double speed){
        this.speed = speed;
    }

    public double getSpeed(){
        return speed;
    }

    public void setDirection(int dir){
        direction = dir;
    }

    public int getDirection(){
        return direction;
    }

    public void setLatitudeWay(int way){
        latitude_way = way;
    }

    public int getLatitudeWay(){
        return latitude_way;
    }

    public void setLongitudeWay(int way){
        longitude_way = way;
    }

    public int getLongitudeWay(){
        return longitude_way;
    }

    public void setCarStatus(int status){
        carStatus = status;
    }

    public int getCarStatus(){
        return carStatus;
    }

    /**
     * A null obj changes nothing. On a JSONException, fields read before the failing key are
     * updated and the sign step is skipped, so lat and lng may be left scaled but unsigned.
     */
    public void setCarLocationData(JSONObject obj){
        if(obj != null){
            try {
                cid = obj.getInt("cid");
                vehicleNO = obj.getString("vehicleNO");
                driverName = obj.getString("driverName");
                // The collection time is kept as the server's string, unparsed.
                collect_datetime = obj.getString("collect_datetime");
                lat = obj.getDouble("lat");
                // Dividing a raw lat of 143,964,000 by 3,600,000 gives 39.99.
                lat /=3600000;
                lng = obj.getDouble("lng");
                lng /=3600000;
                speed = obj.getDouble("speed");
                direction = obj.getInt("direction");
                longitude_way = obj.getInt("longitude_way");
                latitude_way = obj.getInt("latitude_way");
                carStatus = obj.getInt("carStatus");
                // A way flag of 0 negates the coordinate, so 39.99 with latitude_way 0 becomes
                // -39.99. Signing waits until both flags are read.
                if (0 == longitude_way) {
                    lng = -lng;
                }
                if (0 == latitude_way) {
                    lat = -lat;
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }


}
