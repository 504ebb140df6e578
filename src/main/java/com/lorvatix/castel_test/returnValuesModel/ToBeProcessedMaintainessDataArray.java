/*
 * Keeps the shared list of pending maintenance records behind a single, lazily created instance.
 * When "code" is 0, ChangeDataSet clears the list and refills it from the "ret" array, building
 * each record from its JSON element. remove and getDataFromUUID find records by UUID. When a
 * refresh comes from a message request, each parsed record also raises
 * GlobalData.mMaintainMessageNumber by one.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.lorvatix.data.GlobalData;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToBeProcessedMaintainessDataArray {
     private static ToBeProcessedMaintainessDataArray sDataArrayClass;
     private ArrayList<ToBeProcessedMaintainessData> mArrayList=new ArrayList<ToBeProcessedMaintainessData>();
     private ToBeProcessedMaintainessDataArray(){
    	 
     }
  	/**
  	 * x reaches the list size only when no UUID matched, and in that case nothing is removed.
  	 */
  	public void remove(ToBeProcessedMaintainessData data){
    	int x=0;
    	for (ToBeProcessedMaintainessData rData: mArrayList) {
			if (rData.getUuid().equals(data.getUuid())) {
				break;
			}
			x++;
		}
    	if (x!=mArrayList.size()) {
			mArrayList.remove(x);
		}
    }
    public ToBeProcessedMaintainessData getDataFromUUID(UUID UId){
    	for (ToBeProcessedMaintainessData data : mArrayList) {
			if (data.getUuid().equals(UId)) {
				return data;
			}
		}
    	return null;
    }
	public ArrayList<ToBeProcessedMaintainessData> getArrayList() {
		return mArrayList;
	}
     public static ToBeProcessedMaintainessDataArray getInstance(){
    	 if (sDataArrayClass==null) {
			sDataArrayClass=new ToBeProcessedMaintainessDataArray();
		}
    	 return sDataArrayClass;
     }
     
 	/**
 	 * 统计返回的数据
 	 * @param jobObj
 	 * @return 1 表示统计数据改了 0表示数据没有变化
 	 */
 	public int ChangeDataSet(JSONObject jobObj, Context c,boolean isMessageRequest) {
 		// Returns 1 once any record is parsed, whatever isMessageRequest is. It returns 0 for a
 		// non-zero code, an empty array or an error before the first record.
 		int ret = 0;
 		// mList refers to the same list as mArrayList, not a copy, so clearing mArrayList also
 		// empties mList and the new records go straight into the shared list.
 		ArrayList<ToBeProcessedMaintainessData> mList=mArrayList;
 		mArrayList.clear();
 		JSONArray jArray;
 		try {
 			int code = jobObj.getInt("code");
 			if (code == 0) {
 				jArray = jobObj.getJSONArray("ret");
 				for (int i = 0; i < jArray.length(); i++) {
 					JSONObject tempobj = jArray.getJSONObject(i);
 					ToBeProcessedMaintainessData data = new ToBeProcessedMaintainessData();
 					data.setToBeProcessedMaintainessData(tempobj);
 					mList.add(data);
 					/**
 					 * 说明数据是被改了的，要告诉使用方
 					 */
 					if (isMessageRequest) {
						ret=1;
						GlobalData.mMaintainMessageNumber++;
					}else{
						ret=1;
					}
 					
 				}
 			}
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}
 		return ret;
 	}
}
