/*
 * Keeps one shared, size-capped list of warning records built from server JSON. ChangeDataSet
 * reads the "ret" array when "code" is 0, fills one record per entry and appends it. It then sorts
 * the list newest first and trims it to ARRAY_MAX, while also counting unread messages in
 * GlobalData. Callers find or delete records by uuid through getDataFromUUID and remove.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.lorvatix.data.GlobalData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门用来处理警报、故障的类
 * 单例类
 * 只能够通过getInstance()来获取对象
 */
public class ToBeProcessedWarningDataArray {
	/**
	 * Upper bound both for the stored records and for the unread counter in GlobalData.
	 */
	private static final int ARRAY_MAX=300;
	/**
	 * Shared by every ChangeDataSet call to turn epoch milliseconds into a Date; getTime returns a
	 * new Date each time, so records don't share one.
	 */
	private Calendar cal = Calendar.getInstance();
	private static ToBeProcessedWarningDataArray singleInstance=null;
	private static final SimpleDateFormat dateformat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private ArrayList<ToBeProcessedWarningBreaksData> mDataList_warning=new ArrayList<ToBeProcessedWarningBreaksData>();
	
	
	public static final int TYPE_WARNING_DATA = 1; //非故障警报数据
	
	/**
	 * Returns the live list, so changes made by callers affect the stored records directly.
	 */
	public ArrayList<ToBeProcessedWarningBreaksData> getWarningArray()
	{
		return mDataList_warning;
	}

	public static ToBeProcessedWarningDataArray getInstance()
	{
		// Created on the first call without any locking; later calls return that same instance.
		if(singleInstance==null)
		{
			singleInstance = new ToBeProcessedWarningDataArray();
		}
		return singleInstance;
	}
	
	/**
	 * （警报）根据uuid获取相应的数据
	 */
	public ToBeProcessedWarningBreaksData getDataFromUUID(UUID uuid)
	{
		// Linear scan that returns the first record with an equal uuid, or null when none matches
		// or the list is empty.
		ToBeProcessedWarningBreaksData ret=null;
		Iterator<ToBeProcessedWarningBreaksData> it=mDataList_warning.iterator();
		while(it.hasNext())
		{
			ret=it.next();
			if(ret.getUuid().equals(uuid))
			{
				return ret;
			}
			ret=null;
		}
		return ret;
	}
	
	
	/**
	 * 根据给的数据，在数据中删除相应的值
	 * （警报）
	 * @param data
	 */
	public void remove(ToBeProcessedWarningBreaksData data )
	{
		ToBeProcessedWarningBreaksData item=null;
		int x=0;
		Iterator<ToBeProcessedWarningBreaksData> it=mDataList_warning.iterator();
		while(it.hasNext())
		{
			item=it.next();
			if(item.getUuid().equals(data.getUuid()))
			{
				break;
			}
			x++;
		}
		// x equals the list size only when the scan ran off the end with no match, and then
		// nothing is removed; otherwise only the first match is removed.
		if(x!=mDataList_warning.size())
		{
			mDataList_warning.remove(x);
		}
	}
	
	/**
	 * 把JSON对象里的警报信息分解出来
	 * （警报）
	 * @param obj
	 * @param context
	 * @param bModify
	 * @return 有新数据加入时返回1，否则返回0
	 */
	public int ChangeDataSet(JSONObject obj,Context context,boolean bModify)
	{
		 if(obj==null)
		 {
			 return 0;
		 }
		 else
		 {
			 // Returns 1 only if at least one record was added; a nonzero code or an empty ret
			 // array gives 0. After a JSONException, records already added stay unsorted and
			 // untrimmed, and the result is 1 unless the first record failed.
			 int jsonCode=0;
			 try {
				jsonCode=obj.getInt("code");
				if(jsonCode==0)
				{
					JSONObject tempobj;
					JSONArray jArray=obj.getJSONArray("ret");
					ToBeProcessedWarningBreaksData data; 
					
					for(int i=0;i<jArray.length();i++)
					{
						 data = new ToBeProcessedWarningBreaksData(
								 ToBeProcessedWarningBreaksData.TYPE_WARNING_DATA); 
						 tempobj=jArray.getJSONObject(i);
						 // The code must be set before setCodedescription, which reads it to pick
						 // the alarm string.
						 data.setCode(tempobj.getString("alarmType"));
						 
						 data.setCodedescription(context);
						 data.setDriveName(tempobj.getString("driverName"));
						 data.setLatitude(tempobj.getDouble("lat"));
						 data.setLatitudeWay(tempobj.getInt("latWay"));
						 data.setLongtitude(tempobj.getDouble("lng"));
						 data.setLongtitudeWay(tempobj.getInt("lngWay"));
						 cal.setTimeInMillis(tempobj.getLong("alarmTime"));
						 data.setMalTime(cal.getTime());
						 data.setType(TYPE_WARNING_DATA);//输入1，表示警报或者非故障数据
						 data.setVehicleNo(tempobj.getString("vehicleNo"));
						 mDataList_warning.add(data);
						 if(bModify)
						 {
							 // Counts unread messages only when bModify is true; the total is
							 // clamped to ARRAY_MAX after the batch.
							 GlobalData.mWarningMessageNumber ++; // 消息来时，未读取数据加1
						 }
						 jsonCode=1;
					}

					if(1==jsonCode)
					{
						if(bModify&&GlobalData.mWarningMessageNumber>ARRAY_MAX)
						 {
							 GlobalData.mWarningMessageNumber=ARRAY_MAX;
						 }
						// With the list sorted newest first, removing index ARRAY_MAX over and
						// over drops the oldest entries; e.g. 310 records lose the 10 oldest.
						Collections.sort(mDataList_warning, new SortByTime());
						//只保留最新的ARRAY_MAX条数据
						while(mDataList_warning.size()>ARRAY_MAX)
						{
							mDataList_warning.remove(ARRAY_MAX);
						}
					}
				}
				else
				{
					jsonCode=0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 return jsonCode;
		 }
	}
	
	
	/**
	 * Compares times as "yyyy-MM-dd HH:mm" strings, so order is chronological to the minute and
	 * records in the same minute compare equal; it returns -1 when o1 is later, which puts the
	 * newest first.
	 */
	class SortByTime implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			ToBeProcessedWarningBreaksData s1 = (ToBeProcessedWarningBreaksData) o1;
			ToBeProcessedWarningBreaksData s2 = (ToBeProcessedWarningBreaksData) o2;
			return dateformat.format(s1.getMalTime()).compareTo(
					dateformat.format(s2.getMalTime())) > 0 ? -1 : dateformat
					.format(s1.getMalTime()).compareTo(
							dateformat.format(s2.getMalTime())) < 0 ? 1 : 0;// 按时间倒序排列
		}
	}
}
