/*
 * Keeps one shared list of CertificateData. ChangeDataSet replaces its contents from a reply,
 * getDataFromUUID finds an entry by the UUID it got when created, and getArrayList exposes the
 * same live list.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.lorvatix.data.GlobalData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateDataArray {

	
	private ArrayList<CertificateData> arrayList = new ArrayList<CertificateData>();
	private static CertificateDataArray sDataArrayClass;
	
	private CertificateDataArray(){
		
	}
	
	/**
	 * Scans the list in order and returns the first entry whose UUID matches, or null when none
	 * does.
	 */
	public CertificateData getDataFromUUID(UUID targetUUID){
		Iterator<CertificateData> iterator = arrayList.iterator();
		while(iterator.hasNext()){
			CertificateData data = iterator.next();
			if(data.getUuid().equals(targetUUID)){
				return data;
			}
		}
		
		return null;
	}
	public static CertificateDataArray getInstance(){
		if(sDataArrayClass == null){
			sDataArrayClass = new CertificateDataArray();
		}
		
		return sDataArrayClass;
	}
	
	/**
	 * @return 1 if at least one entry was loaded, else 0
	 */
	public int ChangeDataSet(JSONObject jsonObj, Context context, boolean isMessageRequest){
		int status = 0;
		int messageNumber = 0;
		
		try {
			status = jsonObj.getInt("code");
			if(status == 0){
				// The list is cleared before "ret" is read, so a code-0 reply without "ret" leaves
				// it empty.
				arrayList.clear();
				
				JSONArray jArray = jsonObj.getJSONArray("ret");
				
				for(int i = 0;i<jArray.length();i++){
					CertificateData data = new CertificateData();
					
					data.setCertificateData(context, jArray.getJSONObject(i));
					
					arrayList.add(data);
					
					// Set inside the loop, so a parse failure after the first entry still returns
					// 1. When isMessageRequest is true, each loaded entry adds one to the global
					// message count.
					messageNumber = 1;
					if(isMessageRequest){
						GlobalData.mOtherMessageNumber++;
					}
				}
				return messageNumber;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return messageNumber;
	}
	
	public ArrayList<CertificateData> getArrayList(){
		return arrayList;
	}

}
