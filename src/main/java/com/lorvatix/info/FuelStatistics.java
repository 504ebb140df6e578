/*
 * Holds one fuel-consumption point, a time string and a consumption value, filled from the JSON
 * keys time and fuel_consumption.
 */
package com.lorvatix.info;

import org.json.JSONException;
import org.json.JSONObject;

public class FuelStatistics {
    public String time;//时间
    public double fuel_consumption;//油耗值

    public FuelStatistics() {

    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getFuelConsumption() {
        return fuel_consumption;
    }

    public void setFuelConsumption(double fulevalue) {
        this.fuel_consumption = fulevalue;
    }

    /**
     * A null obj changes nothing. If fuel_consumption fails to parse, time keeps its new value and
     * the consumption keeps its old one.
     */
    public void setFuelConsumptionData(JSONObject obj) {
        if (obj != null) {
            try {
                time = obj.getString("time");
                fuel_consumption = obj.getDouble("fuel_consumption");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
