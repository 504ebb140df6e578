/*
 * Holds one alarm record and fills it from a JSON object. setWarningListData reads the raw fields,
 * scales the coordinates, reformats the time through DateUtil and looks up a localized description
 * through getAlarmDetail. The setters only store values one by one and do no conversion.
 */
package com.lorvatix.info;

import android.content.Context;

import com.baidu.navisdk.R;
import com.lorvatix.util.DateUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WarningListData implements Serializable {
	
	public String alarmTime; //告警时间
	public String vehicleNo; //车牌号码
	public int alarmType; //告警类型
	public String alarmDetail; //告警具体描述
	public String driverName; //驾驶 员姓名
	public double lng; //经度
	public double lat; //纬度
	/**
	 * Sign flag for lng: after parsing, a value of 0 makes lng negative and any other value leaves
	 * it positive.
	 */
	public int lngWay;
	/**
	 * Sign flag for lat, handled the same way as lngWay.
	 */
	public int latWay;
	
	public void setAlarmTime(String alarmTime){
		this.alarmTime = alarmTime;
	}
	
	public String getAlarmTime(){
		return this.alarmTime;
	}
	
	public void setVehicleNo(String vehicleNo){
		this.vehicleNo = vehicleNo;
	}
	
	public String getVehicleNo(){
		return this.vehicleNo;
	}
	
	public void setAlarmType(int alarmType){
		this.alarmType = alarmType;
	}
	
	public int getAlarmType(){
		return this.alarmType;
	}
	
	public void setAlarmDetail(String alarmDetail){
		this.alarmDetail = alarmDetail;
	}
	
	public String getAlarmDetail(){
		return this.alarmDetail;
	}
	
	public void setDriverName(String driverName){
		this.driverName = driverName;
	}
	
	public String getDriverName(){
		return this.driverName;
	}
	
	public void setLng(double lng){
		this.lng = lng;
	}
	
	public double getLng(){
		return this.lng;
	}
	
	public void setLat(double lat){
		this.lat = lat;
	}
	
	public double getLat(){
		return this.lat;
	}
	
	public void setLngWay(int lngWay){
		this.lngWay = lngWay;
	}
	
	public int getLngWay(){
		return this.lngWay;
	}
	
	public void setLatWay(int latWay){
		this.latWay = latWay;
	}
	
	public int getLatWay(){
		return this.latWay;
	}
	
	/**
	 * Does nothing for a null obj. Fields are assigned in order, so if a key is missing the
	 * JSONException is printed and each field set before that key keeps its new value while the
	 * rest keep their old ones; a missing lngWay, for example, leaves lat and lng scaled but
	 * unsigned.
	 */
	public void setWarningListData(Context c, JSONObject obj){
		if(obj != null){
			try { 
				alarmType = obj.getInt("alarmType");
				vehicleNo = obj.getString("vehicleNo");
				driverName = obj.getString("driverName");
				alarmTime = obj.getString("alarmTime");
				// Raw coordinates are divided by 3600000, so a raw 108000000 becomes 30.0.
				lat = obj.getDouble("lat") / (1000 * 3600.0);
				lng = obj.getDouble("lng")/ (1000 * 3600.0);
				// Round trip through DateUtil, so the stored alarmTime takes DateUtil's output
				// format rather than the raw string read just above.
				alarmTime = DateUtil.Date2String(DateUtil.string2Date(alarmTime));
				alarmDetail = getAlarmDetail(c, alarmType);
				lngWay = obj.getInt("lngWay");
				latWay = obj.getInt("latWay");
				// Signs are applied after the division, so lngWay 0 with a raw lng of 432000000
				// gives -120.0.
				if(lngWay == 0){
					lng = lng * (-1);
				}
				if(latWay == 0){
					lat = lat * (-1);
				}
			} catch (JSONException e) { 
				e.printStackTrace(); 
			}
		}				
	}
	
	/**
	 * Maps an alarm type code to a string from Context.getString. Codes 1 to 12 and 14 to 30 each
	 * have their own resource, while 13, 0, negatives and anything above 30 fall to the default.
	 */
	public static String getAlarmDetail(Context c, int alarmType){
		String alarmDetail;
		switch(alarmType){
			case 1:
				alarmDetail = c.getString(R.id.route_desc_distance_unit);
				break;
			case 2:
				alarmDetail = c.getString(R.id.route_desc_time);
				break;
			case 3:
				alarmDetail = c.getString(R.id.end_image);
				break;
			case 4:
				alarmDetail = c.getString(R.id.route_desc_end_name);
				break;
			case 5:
				alarmDetail = c.getString(R.id.map_control_panel);
				break;
			case 6:
				alarmDetail = c.getString(R.id.btn_pickpoint_back);
				break;
			case 7:
				alarmDetail = c.getString(R.id.btn_confirm_pickpoint);
				break;
			case 8:
				alarmDetail = c.getString(R.id.pickpoint_title_layout);
				break;
			case 9:
				alarmDetail = c.getString(R.id.pickpoint_title_tv);
				break;
			case 10:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_layout_resume_nav);
				break;
			case 11:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_btn_back);
				break;
			case 12:
				alarmDetail = c.getString(R.id.tv_start_navi);
				break;
			case 14:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_resume_navi);
				break;
			case 15:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_catalog);
				break;
			case 16:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_layout_gas_station);
				break;
			case 17:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_gas_station_btn);
				break;
			case 18:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_gas_station_tv);
				break;
			case 19:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_line_iv1);
				break;
			case 20:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_layout_toilet);
				break;
			case 21:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_toilet_btn);
				break;
			case 22:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_toilet_tv);
				break;
			case 23:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_line_iv2);
				break;
			case 24:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_layout_parking);
				break;
			case 25:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_parking_btn);
				break;
			case 26:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_parking_tv);
				break;
			case 27:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_line_iv3);
				break;
			case 28:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_layout_service_area);
				break;
			case 29:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_service_area_btn);
				break;
			case 30:
				alarmDetail = c.getString(R.id.nsdk_rg_space_search_service_area_tv);
				break;
			default:
				// The default text comes from the app's own R class, unlike the cases above.
				alarmDetail = c.getString(com.lorvatix.castel_obd_cn.R.string.other);
				break;
		}
		return alarmDetail;
	}
}
