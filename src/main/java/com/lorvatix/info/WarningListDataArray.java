/*
 * Keeps one shared list of WarningListData, which setData rebuilds from a server response and
 * getWaringListDataArray returns.
 */
package com.lorvatix.info;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningListDataArray {
	
	private ArrayList<WarningListData> mWaringListDataArray;
	private static WarningListDataArray sWaringListDataArray;
	
	public ArrayList<WarningListData> getWaringListDataArray(){
		return mWaringListDataArray;
	}
	
	private WarningListDataArray(){
		mWaringListDataArray = new ArrayList<WarningListData>();
	}
	
	/**
	 * Created on the first call; every later call returns the same instance and list.
	 */
	public static WarningListDataArray getInstance(){
		if(sWaringListDataArray == null){
			sWaringListDataArray = new WarningListDataArray();
		}
		return sWaringListDataArray;
	}
	
	/**
	 * The list is cleared first, so old records are gone even when parsing fails. Returns 1 once
	 * any record is added, -1 for a nonzero code, and 0 for an empty ret array or a JSONException
	 * before the first record.
	 */
	public int setData(JSONObject obj, Context context){
		int ret = 0;
		mWaringListDataArray.clear();
		try {
			int code = obj.getInt("code");//获取返回信息判断代码
			if(code == 0){
				JSONArray jArray = obj.getJSONArray("ret");//取出返回内容
				for(int i = 0;i < jArray.length();i++){
					JSONObject tempobj = jArray.getJSONObject(i);
					WarningListData data = new WarningListData();
					data.setWarningListData(context, tempobj);
					mWaringListDataArray.add(data);
					ret = 1;
				}
			}else{
				ret = -1;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ret;
		
	}
}
