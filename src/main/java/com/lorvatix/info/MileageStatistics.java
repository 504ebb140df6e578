package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

public class MileageStatistics {
    public String time;//时间
    public double mileage;//里程

    public double getMileage() {
        return mileage;
    }

    /**
     * A null obj changes nothing, and time stays the string as sent. If mileage is missing, only
     * time is updated.
     */
    public void setMileageData(JSONObject obj) {
        if (obj != null) {
            try {
                time = obj.getString("time");
                mileage = obj.getDouble("mileage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
