/*
 * Keeps one shared, lazily created list of AlarmInfoData, refilled by setData from a JSON reply
 * and read back through getAlarmInfoDataArray, which hands out the list itself rather than a copy.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmDataArray {

    private ArrayList<AlarmInfoData> mAlarmInfoDataArray = new ArrayList<AlarmInfoData>();

    public ArrayList<AlarmInfoData> getAlarmInfoDataArray() {
        return mAlarmInfoDataArray;
    }

    private static AlarmDataArray sAlarmDataArray = null;

    private AlarmDataArray() {

    }

    public static AlarmDataArray getInstance() {

        if (sAlarmDataArray == null) {
            sAlarmDataArray = new AlarmDataArray();
        }
        return sAlarmDataArray;
    }

    /**
     * Returns 1 if code is 0 and ret held at least one entry, 0 if ret was empty (list left
     * cleared) or code was missing, and -1 if code was nonzero (list untouched). A JSONException
     * midway keeps the entries added so far.
     */
    public int setData(JSONObject obj, Context c) {
        int ret = 0;
        try {
            int code = obj.getInt("code");
            if (code == 0) {
                mAlarmInfoDataArray.clear();
                JSONArray jArray = obj.getJSONArray("ret");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject tempobj = jArray.getJSONObject(i);
                    AlarmInfoData data = new AlarmInfoData();
                    data.setAlarmData(tempobj, c);
                    mAlarmInfoDataArray.add(data);
                    ret = 1;
                }
            } else {
                ret = -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
