/*
 * Keeps the shared list of pending breakdown records. ChangeDataSet rebuilds the list from a
 * reply, and remove trims it one entry at a time. Each "ret" element becomes a
 * ToBeProcessedWarningBreaksData holding the malCode, driver, coordinates with their way flags,
 * malTime and vehicle number, and its description is then set from the context. remove and
 * getDataFromUUID both match entries by UUID.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToBeProcessedBreakDataArray {
    public static final int TYPE_WARNING_DATA=1;
    private Calendar cal=Calendar.getInstance();
    private static ToBeProcessedBreakDataArray singleInstance;
    private ArrayList<ToBeProcessedWarningBreaksData> mDataList_breaks=new ArrayList<ToBeProcessedWarningBreaksData>();
    public ArrayList<ToBeProcessedWarningBreaksData> getBreakgArray(){
    	return mDataList_breaks;
    }
    public static ToBeProcessedBreakDataArray getInstance(){
		if(singleInstance==null){
			singleInstance=new ToBeProcessedBreakDataArray();
		}
		return singleInstance;
    }
    /**
     * Counts entries up to the one whose UUID matches. x equals the size only when nothing
     * matched, so an unknown record is ignored. With three entries and a match at the second, x
     * stops at 1 and index 1 is removed.
     */
    public void remove(ToBeProcessedWarningBreaksData data){
    	int x=0;
    	for (ToBeProcessedWarningBreaksData rData: mDataList_breaks) {
			if (rData.getUuid().equals(data.getUuid())) {
				break;
			}
			x++;
		}
    	if (x!=mDataList_breaks.size()) {
			mDataList_breaks.remove(x);
		}
    }
    public ToBeProcessedWarningBreaksData getDataFromUUID(UUID UId){
    	for (ToBeProcessedWarningBreaksData data : mDataList_breaks) {
			if (data.getUuid().equals(UId)) {
				return data;
			}
		}
    	return null;
    }
	public void ChangeDataSet(JSONObject jobObj,Context c) {
		// The list is emptied first, so a null object or a non-zero code leaves it empty, and a
		// JSON error leaves only the rows built before the failing element.
		mDataList_breaks.clear();
		if (jobObj!=null) {
			try {
				JSONArray dataArray;
				JSONObject oneObj;
				int code = jobObj.getInt("code");
				    if (code==0) {
						dataArray = jobObj.getJSONArray("ret");
						for (int i = 0; i < dataArray.length(); i++) {
							ToBeProcessedWarningBreaksData data=new ToBeProcessedWarningBreaksData(TYPE_WARNING_DATA);
							oneObj = dataArray.getJSONObject(i);
							data.setCode(oneObj.getString("malCode"));
							data.setDriveName(oneObj.getString("driverName"));
							data.setLatitude(oneObj.getDouble("lat"));
							data.setLatitudeWay(oneObj.getInt("latWay"));
							data.setLongtitude(oneObj.getDouble("lng"));
							data.setLongtitudeWay(oneObj.getInt("lngWay"));
							// One Calendar is reused for every row. getTime returns a new Date
							// each time, so earlier rows keep their own times.
							cal.setTimeInMillis(oneObj.getLong("malTime"));
							data.setMalTime(cal.getTime());
							data.setType(ToBeProcessedWarningBreaksData.TYPE_BREAK_DATA);
							data.setCodedescription(c);
							data.setVehicleNo(oneObj.getString("vehicleNo"));
							mDataList_breaks.add(data);
						}
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
