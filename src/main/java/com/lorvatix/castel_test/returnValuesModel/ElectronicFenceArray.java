/*
 * Keeps the shared fence lists. ChangeDataSet parses a reply into the visible list and into
 * mArrayList_Stub. Lookup by region id and delete work on the visible list only.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicFenceArray {
	
	
	private ArrayList<ElectronicFence> mArrayList = new ArrayList<ElectronicFence>();
	/**
	 * Gets every parsed fence, deleted ones included, and ChangeDataSet appends to it on each load
	 * without clearing it.
	 */
	private ArrayList<ElectronicFence> mArrayList_Stub = new ArrayList<ElectronicFence>();
	
	private static ElectronicFenceArray mSingleTon = null;

	
	/**
	 * Returns the first visible fence whose rid equals rid, skipping entries with a null rid, or
	 * null if none matches.
	 */
	public ElectronicFence getElectronicFenceFromRegionID(String rid){
		Iterator<ElectronicFence> iterator = mArrayList.iterator();
		while(iterator.hasNext()){
			ElectronicFence data = iterator.next();
			if(data.getRid() != null && data.getRid().equals(rid)){
				return data;
			}
		}
		
		return null;
	}
	
	/**
	 * Removes the fence from the visible list only; the same fence stays in mArrayList_Stub.
	 */
	public void deleteElecronicFence(ElectronicFence data){
		mArrayList.remove(data);
	}
	
	public static ElectronicFenceArray getInstance(){
		if(mSingleTon == null){
			mSingleTon = new ElectronicFenceArray();
		}
		return mSingleTon;
	}

	private ElectronicFenceArray(){
		
	}
	
	public ArrayList<ElectronicFence>getArrayList(){
		return mArrayList;
	}
	
	public void ChangeDataSet(JSONObject jsonObj, Context context){
		int status = 0;
		try {
			status = jsonObj.getInt("code");
			if(status == 0){
				JSONArray jArray = jsonObj.getJSONArray("ret");
				// The list is cleared only after "ret" is found, so a reply without it keeps the
				// old list.
				mArrayList.clear();
				
				for(int i = 0;i<jArray.length();i++){
					ElectronicFence data = new ElectronicFence();
					
					data.setElectronicFence(jArray.getJSONObject(i));
					mArrayList_Stub.add(data);
					// deleted fences are kept out of the visible list
					if(data.getStatus() != ElectronicFence.STATUS_DELETED)
						mArrayList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
