/*
 * Holds one vehicle warning or fault record and turns its code into display text. The record
 * stores the time, vehicle, driver and code, plus a position whose sign comes from separate
 * hemisphere flags. The setters scale raw coordinates into degrees, and the getters apply the
 * sign. setCodedescription(Context) chooses how to build the text from the record's type. Warnings
 * get a string from a numeric switch; faults are looked up in locale-specific XML asset files,
 * with a second file as fallback.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.baidu.navisdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 警报、故障，用于被处理数据
 */
public class ToBeProcessedWarningBreaksData implements Serializable{
	private static final long serialVersionUID = -6122591169259867408L;
	/**
	 * The type decides how setCodedescription(Context) fills the description: 1 looks up a string
	 * by numeric code, and 2 searches XML assets.
	 */
	public static final int TYPE_WARNING_DATA = 1; // 表示非故障警报
	public static final int TYPE_BREAK_DATA = 2; // 表示故障

	/**
	 * The way fields hold these flags; only the value 0 (west or south) makes the signed getters
	 * negate, and any other value reads as east or north.
	 */
	public static final int Lng_East=1;  //东经
	public static final int Lng_Weast=0; //西经
	public static final int Lat_North=1; //北纬
	public static final int Lat_South=0; //南纬
	
	private int mLongtitudeWay=Lng_East;
	private int mLatitudeWay=Lat_North;
	/**
	 * Assigned once per instance, copies included, and used by the array class to find and remove
	 * records.
	 */
	private UUID uuid = UUID.randomUUID();
	private Date mMalTime; // 故障或者报警发生时间
	private String mVehicleNo;
	private String mDriveName;
	private String mCode; //故障或者报警发生编号
	private double mLatitude; //纬度
	private double mLongtitude;//经度
	private String mCodedescription; //故障或者报警内容
	private int type;// 故障或者报警
	

	public ToBeProcessedWarningBreaksData(int type) {
		this.type = type;
	}
	
	/**
	 * Copies the record fields but not type, which stays 0, nor uuid, which the field initializer
	 * sets to a new random value; on a copy, setCodedescription(Context) does nothing until
	 * setType is called.
	 */
	public ToBeProcessedWarningBreaksData( ToBeProcessedWarningBreaksData source )
	{
		mCode=source.mCode;
		mCodedescription=source.mCodedescription;
		mDriveName=source.mDriveName;
		mLatitude=source.mLatitude;
		mLatitudeWay=source.mLatitudeWay;
		mLongtitude=source.mLongtitude;
		mLongtitudeWay=source.mLongtitudeWay;
		mMalTime=source.mMalTime;
		mVehicleNo=source.mVehicleNo;
	}
	
	
	
	

	public UUID getUuid() {
		return uuid;
	}
	

	public String getCodedescription() {
		return mCodedescription;
	}

	public void setCodedescription(String mCodedescription) {
		this.mCodedescription = mCodedescription;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getMalTime() {
		return mMalTime;
	}

	public void setMalTime(Date mMalTime) {
		this.mMalTime = mMalTime;
	}

	public String getVehicleNo() {
		return mVehicleNo;
	}

	public void setVehicleNo(String mVehicleNo) {
		this.mVehicleNo = mVehicleNo;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	public String getDriveName() {
		return mDriveName;
	}

	public void setDriveName(String mDriveName) {
		this.mDriveName = mDriveName;
	}

	/**
	 * Applies the sign from the way flag: a stored 22.5 with way Lat_South (0) returns -22.5.
	 */
	public double getLatitude()
	{
		if ( mLatitudeWay==Lat_South )
			return -1.0*mLatitude;
		return mLatitude;
	}

	/**
	 * Stores the raw value divided by 3,600,000 as unsigned degrees, e.g. 81,000,000 becomes 22.5;
	 * the sign is applied later by the getter from the way flag.
	 */
	public void setLatitude(double mLatitude) {
		this.mLatitude = mLatitude/(3600.0*1000.0);
	}

	public double getLongtitude() {
		if ( mLongtitudeWay==Lng_Weast )
			return -1.0*mLongtitude;
		return mLongtitude;
	}

	/**
	 * Same scaling as setLatitude: 406,800,000 becomes 113.0.
	 */
	public void setLongtitude(double mLongtitude) {
		this.mLongtitude = mLongtitude/(3600.0*1000.0);
	}
	
	

	public int getLongtitudeWay() {
		return mLongtitudeWay;
	}

	public void setLongtitudeWay(int mLongtitudeWay) {
		this.mLongtitudeWay = mLongtitudeWay;
	}

	public int getLatitudeWay() {
		return mLatitudeWay;
	}

	public void setLatitudeWay(int mLatitudeWay) {
		this.mLatitudeWay = mLatitudeWay;
	}

	/**
	 * Maps a numeric warning code to a string through a fixed switch; codes 1 to 12 and 14 to 30
	 * have entries, while 13, zero, negatives and anything above 30 fall to the default string.
	 */
	private String getAlarmString( Context context,int code )
	{
		String alarmStringvalue;
		switch(code)
		{
			case 1:alarmStringvalue = context
			.getString( R.id.route_desc_distance_unit );
			break;
			case 2:alarmStringvalue = context
			.getString( R.id.route_desc_time );
			break;
			case 3:alarmStringvalue = context
			.getString( R.id.end_image );
			break;
			case 4:alarmStringvalue = context
			.getString( R.id.route_desc_end_name );
			break;
			case 5:alarmStringvalue = context
			.getString( R.id.map_control_panel );
			break;	
			case 6:alarmStringvalue = context
			.getString( R.id.btn_pickpoint_back );
			break;
			case 7:alarmStringvalue = context
			.getString( R.id.btn_confirm_pickpoint );
			break;
			case 8:alarmStringvalue = context
			.getString( R.id.pickpoint_title_layout );
			break;
			case 9:alarmStringvalue = context
			.getString( R.id.pickpoint_title_tv );
			break;
			case 10:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_layout_resume_nav );
			break;
			case 11:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_btn_back );
			break;
			case 12:alarmStringvalue = context
			.getString( R.id.tv_start_navi );
			break;
			case 14:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_resume_navi );
			break;
			case 15:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_catalog );
			break;
			case 16:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_layout_gas_station );
			break;
			case 17:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_gas_station_btn );
			break;
			case 18:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_gas_station_tv );
			break;
			case 19:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_line_iv1 );
			break;
			case 20:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_layout_toilet );
			break;
			case 21:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_toilet_btn );
			break;
			case 22:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_toilet_tv );
			break;
			case 23:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_line_iv2 );
			break;
			
			case 24:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_layout_parking );
			break;
			
			case 25:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_parking_btn);
			break;
			
			case 26:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_parking_tv );
			break;
			
			case 27:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_line_iv3 );
			break;
			case 28:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_layout_service_area);
			break;
			
			case 29:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_service_area_btn);
			break;
			
			case 30:alarmStringvalue = context
			.getString( R.id.nsdk_rg_space_search_service_area_tv );
			break;
			default:alarmStringvalue = context
			.getString( com.lorvatix.castel_obd_cn.R.string.other ); //其他
			break;
		}
		return alarmStringvalue;
	}
	
	/**
	 * Fills mCodedescription from mCode, so setCode must run first. Warning records parse the code
	 * as an int, which throws NumberFormatException for a null or non-numeric code. Fault records
	 * search XML assets, and any other type leaves the description unchanged.
	 */
	public void setCodedescription(Context context) {
		switch (this.type) {
		case TYPE_BREAK_DATA:
			String base_name="malfunction/";
			// Both numbers are fixed at 0, so the first file searched is always
			// malfunction/0/<area>/malfunction_0.xml.
			int base_name_number=0;
			int malfunction_number=0;//默认为0
			
			String malfunction_name=getCode();
			
		
			//先查询对应的设备代码是否包含
			//格式为：malfunction_<mode>.xml
			base_name+=base_name_number+"/";
			
			// Picks the asset folder from the default locale. For example zh_CN gives
			// "malfunction/0/zh_CN/malfunction_0.xml", and zh_HK and zh_TW share "zh_TW/".
			String languageArea=getLanguageArea();
			
			// Any area other than zh_HK, zh_TW and zh_CN, including one with an empty country such
			// as "zh_", uses the en_US folder.
			if(languageArea.equals("zh_HK")|languageArea.equals("zh_TW"))
			{
				base_name+="zh_TW/";
			}
			else
			{
				if(languageArea.equals("zh_CN"))
				{
					base_name+=languageArea+"/";
				}
				else
				{
					base_name+="en_US/";
				}
			}
			// Folder path without the file name, kept so the fallback file malfunction_999.xml is
			// opened from the same locale folder.
			String base_stub=new String(base_name);
		
			
			base_name+="malfunction_"+malfunction_number+".xml";

			Log.i("rpf", "path: "+base_name);
			Log.i("rpf", "path Stub: "+base_stub);
			
			int eventType;
			boolean bFind=false;
			
			XmlPullParser xmlPullParser = Xml.newPullParser();
			 InputStream inputStream;
			try {
				inputStream = context.getAssets().open(base_name);
				xmlPullParser.setInput(inputStream, "utf-8");
				eventType = xmlPullParser.getEventType();
				// These two next() calls mean the loop starts two events past the document start.
				eventType = xmlPullParser.next();
				eventType = xmlPullParser.next();
				while (eventType != XmlPullParser.END_DOCUMENT&&!bFind) {
					 switch (eventType) {				
					 case XmlPullParser.START_TAG:
						 //比较第二个属性是否为当前故障码
						 //是，则把相应的值读出来
						 if(xmlPullParser.getAttributeCount()==2)
						 {
							 // A tag matches only when it has exactly two attributes and the
							 // second equals the fault code by exact, case-sensitive string
							 // compare.
							 if(xmlPullParser.getAttributeValue(1).equals(malfunction_name))
							 {
								 Log.i("rpf", "xxx"+xmlPullParser.getAttributeValue(1));
								 // This relies on a fixed event layout after the matching tag:
								 // three next() calls to reach the description text.
								 xmlPullParser.next(); eventType = xmlPullParser.next();
								 xmlPullParser.next();
								 Log.i("rpf", xmlPullParser.getText());
								 mCodedescription=xmlPullParser.getText();
								 bFind=true;
							 }
						 }
						 
						 // Together with the next() at the end of the loop, each start tag
						 // advances the parser two events, so the event right after it never
						 // reaches the switch.
						 xmlPullParser.next();
						 break;
					 case XmlPullParser.END_TAG:
						 break;
					 }
					 eventType = xmlPullParser.next();
				}
				// If opening or parsing throws, control jumps to the catch blocks, which only
				// print the exception, and the description keeps its earlier value.
				inputStream.close();
				
				//如果没有，则从另外的文件里面搜索
				if(!bFind)
				{
					base_name=base_stub+"malfunction_999.xml";
					Log.i("rpf", "path_new: "+base_name);
					inputStream = context.getAssets().open(base_name);
					xmlPullParser.setInput(inputStream, "utf-8");
					eventType = xmlPullParser.getEventType();
					eventType = xmlPullParser.next();
					eventType = xmlPullParser.next();
					while (eventType != XmlPullParser.END_DOCUMENT&&!bFind) {
						 switch (eventType) {				
						 case XmlPullParser.START_TAG:
							 //比较第二个属性是否为当前故障码
							 //是，则把相应的值读出来
							 if(xmlPullParser.getAttributeCount()==2)
							 {
								 if(xmlPullParser.getAttributeValue(1).equals(malfunction_name))
								 {
									 Log.i("rpf", xmlPullParser.getAttributeValue(1));
									 xmlPullParser.next(); eventType = xmlPullParser.next();
									 xmlPullParser.next();
									 Log.i("rpf", xmlPullParser.getText());
									 mCodedescription=xmlPullParser.getText();
									 bFind=true;
								 }
							 }
							 
							 xmlPullParser.next();
							 break;
						 case XmlPullParser.END_TAG:
							 break;
						 }
						 eventType = xmlPullParser.next();
					}
					inputStream.close();
				}
				
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
	
		case TYPE_WARNING_DATA:
			mCodedescription=getAlarmString(context , Integer.parseInt(getCode()));
			return ;
		}
	}
	
	
	
	/**
	 * Joins the default locale's language and country with an underscore, e.g. Chinese in Taiwan
	 * gives "zh_TW".
	 */
	private String getLanguageArea(){
		String country=Locale.getDefault().getCountry();
		String language=Locale.getDefault().getLanguage();
		
		return language+"_" +country;
	}

}
