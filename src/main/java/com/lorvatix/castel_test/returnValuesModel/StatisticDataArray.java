/*
 * Keeps the shared list of StatisticData rows behind a single, lazily created instance.
 * ChangeDataSet rebuilds the list from a reply's "ret" array and reports whether any row was
 * added. getStatisticData finds a row by the UUID it got at creation. The isDataArrayChanged flag
 * is only stored and returned here, so callers set and clear it themselves.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticDataArray {
	private boolean isDataArrayChanged=false;
    public boolean isDataArrayChanged() {
		return isDataArrayChanged;
	}

	public void setDataArrayChanged(boolean isDataArrayChanged) {
		this.isDataArrayChanged = isDataArrayChanged;
	}
	private static StatisticDataArray sStatisticDataArray;
	private ArrayList<StatisticData> mStatisticDataArray;
    private StatisticDataArray(){
           mStatisticDataArray=new ArrayList<StatisticData>();
    }
    public ArrayList<StatisticData> getStatisticDataArray() {
		return mStatisticDataArray;
	}
	/**
	 * Scans the list in order and returns null when no row carries the id.
	 */
	public StatisticData getStatisticData(UUID UId){
		for (StatisticData sData : mStatisticDataArray) {
			if (sData.getId().equals(UId)) {
				return sData;
			}
		}
		return null;
	}
    public static StatisticDataArray getInstance(){
      if (sStatisticDataArray==null) {
    	  sStatisticDataArray=new StatisticDataArray();
      }
      return sStatisticDataArray;
    }
	/**
	 * 统计返回的数据
	 * @param jobObj
	 * @return 1 表示统计数据改了 0表示数据没有变化
	 */
	public int ChangeDataSet(JSONObject jobObj, Context c) {
		// Becomes 1 once any row is added. An empty "ret" array, or a failure before the first
		// row, returns 0 and leaves the list cleared.
		int ret = 0;
		mStatisticDataArray.clear();
		try {
			JSONArray dataArray;
			JSONObject oneObj;
			// The code is read but not compared, so a non-zero code still parses "ret". A missing
			// "code" key throws and leaves the list empty.
			jobObj.getInt("code");
			dataArray = jobObj.getJSONArray("ret");
			for (int i = 0; i < dataArray.length(); i++) {
				oneObj = dataArray.getJSONObject(i);
				StatisticData mStatisticData = new StatisticData();
				mStatisticData.setStatisticData(c, oneObj);   
				mStatisticDataArray.add(mStatisticData);
				/**
				 * 说明数据是被改了的，要告诉使用方
				 */
					ret = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
