/*
 * Holds one shared list of AlarmData parsed from a server reply. getInstance lazily creates the
 * single instance, ChangeDataSet refills the list, and getArrayList hands out that same list
 * object, so callers see every later refill.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警数据集
 * 
 * 保存来自接口的ArrayList信息
 * 
 * 负责解析JSONObject信息并生成Adapter的信息源
 * 
 * 单例模式
 *
 */
public class AlarmArray {

	// 报警信息列表
	private ArrayList<AlarmData> mArrayList = new ArrayList<AlarmData>();
	// 单例模式：
	private static AlarmArray mAlarmArray = null;

	private AlarmArray() {
	}

	public static AlarmArray getInstance() {
		if (mAlarmArray == null) {
			mAlarmArray = new AlarmArray();
		}

		return mAlarmArray;
	}

	public ArrayList<AlarmData> getArrayList() {
		return mArrayList;
	}

	public void ChangeDataSet(JSONObject i_jObject, Context con) {
		// The list is emptied before the code is read, so a reply with a nonzero code, a missing
		// key or a parse error leaves it empty. An item that fails mid-loop keeps the items added
		// before it.
		mArrayList.clear();
		int code = 0;
		JSONArray jArray = null;

		try {
			code = i_jObject.getInt("code");
			if (code == 0) {
				jArray = i_jObject.getJSONArray("ret");
				for (int j = 0; j < jArray.length(); j++) {
					AlarmData alarmdata = new AlarmData();
					alarmdata.setAlarmData(jArray.getJSONObject(j));
					mArrayList.add(alarmdata);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
