/*
 * Keeps one shared list of BreakData built from a server reply. getInstance lazily creates it, and
 * ChangeDataSet refills the same list object that getArrayList returns.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障排除数据集
 * 
 * 保存来自接口的ArrayList<BreakData>信息
 * 
 * 负责解析JSONObject信息
 * 
 * 单例模式
 *
 */
public class BreakDataArray {

	// 故障列表
	private ArrayList<BreakData> mArrayList = new ArrayList<BreakData>();
	// 单例模式：
	private static BreakDataArray mSingleTon = null;

	private BreakDataArray() {
	}

	public static BreakDataArray getInstance() {
		if (mSingleTon == null) {
			mSingleTon = new BreakDataArray();
		}

		return mSingleTon;
	}

	public ArrayList<BreakData> getArrayList() {
		return mArrayList;
	}

	public void ChangeDataSet(JSONObject obj, Context con) {

		mArrayList.clear();
		int code = 0;
		JSONArray jArray = null;

		try {
			code = obj.getInt("code");
			if (code == 0) {
				jArray = obj.getJSONArray("ret");
				for (int j = 0; j < jArray.length(); j++) {
					BreakData breakdata = new BreakData();
					// Each item also reads asset files through con, because setBreakData looks up
					// its description, so every item costs up to two asset reads.
					breakdata.setBreakData(jArray.getJSONObject(j), con);
					mArrayList.add(breakdata);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
