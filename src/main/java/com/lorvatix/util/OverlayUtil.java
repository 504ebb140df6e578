/*
 * Places one car marker on a map and records the car's display values in lists kept parallel to
 * the marker list. The Baidu variant is public and called by MarkerUtil; the Google variant is
 * private.
 */
package com.lorvatix.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OverlayUtil {
	
	/**
	 * Adds one marker and appends exactly one entry to each list, so index i refers to the same
	 * car in all five. A carStatus value of 2 picks the day icon.
	 */
	public static void addOverlayItemsAtBaiduMap(LatLng latLng, double speed, Date date, String iD, String carName, int carStatus
			, ArrayList<Marker> overlay, ArrayList<String> speedList, ArrayList<String> timeList, ArrayList<String> iDList, ArrayList<String> carNameList, BaiduMap baiduMap){
		
		// A new formatter on each call gives minute-precision text in the default locale and time
		// zone.
		SimpleDateFormat dateformat =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		BitmapDescriptor CustomedIcon;
		if(2 == carStatus){
			CustomedIcon = BitmapDescriptorFactory
					.fromResource(R.drawable.
				   		  nsdk_drawable_rg_ic_straight_horizontal);
		}else{
			CustomedIcon = BitmapDescriptorFactory
					.fromResource(R.drawable.
					   		  nsdk_drawable_rg_ic_straight_horizontal_night);
		}
		OverlayOptions markerOptions = new MarkerOptions().icon(CustomedIcon).position(latLng);
		// addOverlay returns an Overlay, which is cast to Marker because MarkerOptions were passed
		// in.
		overlay.add((Marker) baiduMap.addOverlay(markerOptions));
		// Speed is stored as text from String.valueOf, so 60 becomes "60.0".
		speedList.add(String.valueOf(speed));
		timeList.add(dateformat.format(date));
		iDList.add(iD);	
		carNameList.add(carName);
	}
	
	/**
	 * Extends the caller's bounds builder with the point, adds a draggable marker with the up
	 * icon, and appends speed, formatted time and ID to their lists.
	 */
	private void addOverlayItemsAtGoogleMap(LatLngBounds.Builder latlngBuilder, com.google.android.gms.maps.model.LatLng latlng, double speed, Date date, String iD,
			ArrayList<com.google.android.gms.maps.model.Marker> overlay, ArrayList<String> speedList, ArrayList<String> timeList, ArrayList<String> iDList, ArrayList<String> carNameList, GoogleMap mGoogleMap){
		
		SimpleDateFormat dateformat =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
		latlngBuilder.include(latlng);
		//向地图添加Marker
		//谷歌地图上点显示方向
		com.google.android.gms.maps.model.BitmapDescriptor descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.
		   		  nsdk_drawable_rg_ic_up);
		com.google.android.gms.maps.model.MarkerOptions markerTemp = new com.google.android.gms.maps.model.MarkerOptions().position(latlng).draggable(true).icon(descriptor);
		overlay.add(mGoogleMap.addMarker(markerTemp));
		speedList.add(String.valueOf(speed));
		timeList.add(dateformat.format(date));
		iDList.add(iD);
	}
}
