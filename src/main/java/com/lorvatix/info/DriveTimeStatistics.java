/*
 * Holds one drive-time statistics point, made of a time label kept as a string and a duration,
 * filled from JSON by setDriveTimeData.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveTimeStatistics {
    public String time;//时间
    public double driveTime;//驾驶时长

    public DriveTimeStatistics() {

    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(double Time) {
        this.driveTime = Time;
    }

    /**
     * A null obj changes nothing. If driveTime fails to parse, time is already updated.
     */
    public void setDriveTimeData(JSONObject obj) {
        if (obj != null) {
            try {
                time = obj.getString("time");
                driveTime = obj.getDouble("driveTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
