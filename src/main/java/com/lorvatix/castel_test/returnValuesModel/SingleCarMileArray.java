/*
 * Keeps one shared list of per-car mileage entries parsed from a server reply. getInstance creates
 * the single instance on first use, and ChangeDataSet empties and refills its list, so callers
 * holding the result of getArrayList see each refresh in place. Each entry is tagged with
 * getType() and takes its value from the key named by getValueName().
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCarMileArray{
	public final int TYPE_CAR_DRIVE_TIME=0;
	public final int TYPE_CAR_MILE=1;
	public final int TYPE_CAR_OIL=2;
	public final int TYPE_CAR_TOTAL_FEE=3;
	public final int TYPE_CAR_BREAKS=4;
	public final int TYPE_CAR_ALARMS=5;

	private ArrayList<SingleCarData>mArrayList=new ArrayList<SingleCarData>();
	public int getType() {
		return TYPE_CAR_MILE;
	}
	public ArrayList<SingleCarData> getArrayList() {
		return mArrayList;
	}

protected SingleCarMileArray(){

	}
    public String getValueName(){return "mileage";}
    /**
     * The list is cleared before parsing, so a non-zero "code" leaves it empty, and a missing key
     * leaves only the entries built before the failing element; the JSONException is printed, not
     * rethrown.
     */
    public void  ChangeDataSet(org.json.JSONObject obj, Context context){
        ArrayList<SingleCarData> mList = getArrayList();
        mList.clear();
        try {
            int code = obj.getInt("code");
            if(code == 0){
                JSONArray jArray = obj.getJSONArray("ret");
                for(int i = 0; i < jArray.length(); i++){
                    JSONObject tempbj = jArray.getJSONObject(i);
                    SingleCarData data = new SingleCarData(getType());
                    data.setCarId(tempbj.getInt("cid"));
                    data.setValue(tempbj.getDouble(getValueName()));
                    data.setVehicleNo(tempbj.getString("vehicleNo"));
                    mList.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
		
    }
    private static SingleCarMileArray mSingleTon;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SingleCarMileArray getInstance(){
        if (mSingleTon == null) {
            mSingleTon = new SingleCarMileArray();
        }
        return mSingleTon;
    }
}
