/*
 * Keeps two shared lists of AlarmInfoData, one per type. setData refills whichever list its type
 * argument selects, using a server response.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriveActionArray {

    /**
     * These values, 1 and 2, differ from DriveDataArray's constants of the same names (0 and 1),
     * so that class's constants match nothing here.
     */
    public static final int TYPE_SAF = 1;
    public static final int TYPE_ECO = 2;

    private static DriveActionArray mDriverActionArray = null;
    private ArrayList<AlarmInfoData> mSafeArrayList = new ArrayList<AlarmInfoData>();
    private ArrayList<AlarmInfoData> mEcoArrayList = new ArrayList<AlarmInfoData>();

    private DriveActionArray() {

    }

    public static DriveActionArray getInstance() {
        if (mDriverActionArray == null) {
            mDriverActionArray = new DriveActionArray();
        }

        return mDriverActionArray;
    }

    public ArrayList<AlarmInfoData> getSafeArrayList() {
        return mSafeArrayList;
    }

    public ArrayList<AlarmInfoData> getEcoArrayList() {
        return mEcoArrayList;
    }

    /**
     * The selected list is cleared before code is checked, so a non-zero code returns -1 and
     * leaves that list empty. A type other than TYPE_SAF or TYPE_ECO clears and fills nothing, yet
     * still returns 1 when ret has entries.
     */
    public int setData(JSONObject obj, Context context, int type) {
        int ret = 0;

        if (type == TYPE_SAF) {
            mSafeArrayList.clear();
        }
        if (type == TYPE_ECO) {
            mEcoArrayList.clear();
        }
        try {
            int code = obj.getInt("code");
            if (code == 0) {

                JSONArray jArray = obj.getJSONArray("ret");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject tempObj = jArray.getJSONObject(i);
                    AlarmInfoData data = new AlarmInfoData();
                    data.setAlarmData(tempObj, context);
                    if (type == TYPE_SAF) {
                        mSafeArrayList.add(data);
                    }
                    if (type == TYPE_ECO) {
                        mEcoArrayList.add(data);
                    }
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
