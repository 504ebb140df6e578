/*
 * Keeps one shared list of CarLocation entries, rebuilt from scratch on each setData call.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarLocationDataArray {
    private static CarLocationDataArray sCarLocationDataArray = null;

    private ArrayList<CarLocation> mCarLocationDataArray = new ArrayList<CarLocation>();

    private boolean isDataArrayChanged = false;

    private CarLocationDataArray(){

    }

    public ArrayList<CarLocation> getCarLocationDataArray() {
        return mCarLocationDataArray;
    }

    public static CarLocationDataArray getInstance() {
        if (sCarLocationDataArray == null) {
            sCarLocationDataArray = new CarLocationDataArray();
        }
        return sCarLocationDataArray;
    }

    /**
     * The list is cleared before the response is checked, so a non-zero code (returns -1), a
     * missing code key (returns 0) or an empty ret array each leave it empty. Returns 1 once any
     * location is added. A parse error part-way keeps the entries added so far.
     */
    public int setData(JSONObject obj, Context context) {
        int code;
        int ret = 0;
        mCarLocationDataArray.clear();
        try {
            code = obj.getInt("code");
            if (code == 0) {
                JSONArray jArray = obj.getJSONArray("ret");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject tempobj = jArray.getJSONObject(i);
                    CarLocation data = new CarLocation();
                    data.setCarLocationData(tempobj);
                    mCarLocationDataArray.add(data);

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
