/*
 * Keeps one lazily created shared list of track points. setData rebuilds the list from a
 * response's ret array, TrackDetail parses each element, and the getter returns the live list.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackDataArray {

	private static TrackDataArray sTrackDataArray;
	
	private boolean isDataArrayChanged = false; 
	private ArrayList<TrackDetail> mTrackDetailDataArray = new ArrayList<TrackDetail>();
	public ArrayList<TrackDetail> getTrackDetailDataArray() {
		return mTrackDetailDataArray;
	}

	public static TrackDataArray getInstance(){
		if(null == sTrackDataArray){
			sTrackDataArray = new TrackDataArray();
		}
		return sTrackDataArray;
	}
	
	private TrackDataArray() {
	}

	/**
	 * Unlike the per-vehicle lists, this list is cleared before code is checked, so a non-zero
	 * code returns -1 with the list empty. The method returns 1 only if a point was added; an
	 * empty array or a missing code gives 0.
	 */
	public int setData(JSONObject obj, Context context){
		int ret = 0;
		mTrackDetailDataArray.clear();
		try {
			int code = obj.getInt("code");
			if(code == 0){
				mTrackDetailDataArray.clear();
				JSONArray jArray = obj.getJSONArray("ret");
				JSONObject tempobj;
				TrackDetail data;
				for (int i = 0; i < jArray.length(); i++) {
					tempobj = jArray.getJSONObject(i);
					data = new TrackDetail();
					data.setTackDetailData(tempobj);
					mTrackDetailDataArray.add(data);
					ret = 1;
				}
			}else{
				ret = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
