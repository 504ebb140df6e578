/*
 * Redraws car markers on either a Baidu map or a Google map from a list of CarLocation records,
 * and on the first draw moves the camera to the first car. The Baidu path converts each GPS point
 * with Gps2Baidu and hands marker creation to OverlayUtil, which fills the caller's parallel
 * lists. The Google path plots the raw coordinates itself.
 */
package com.lorvatix.util;

import android.view.Display;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.navisdk.R;
import com.lorvatix.info.CarLocation;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

public class MarkerUtil {
		
	public static void updateMarkerInBaiduMap(Display disply, ArrayList<CarLocation> carLocationDataArray, 
			ArrayList<Marker> baiduMarkerList, ArrayList<String> mSpeedList, ArrayList<String> mTimeList, 
			ArrayList<String> iDList, ArrayList<String> carNameList, BaiduMap baiduMap, boolean isFirst){
		LatLngBounds.Builder baiduLatLngBuilder = new LatLngBounds.Builder();
		// The five caller lists are emptied before the null map check, so they end up empty even
		// when nothing is drawn.
		baiduMarkerList.clear();
		mSpeedList.clear();
		mTimeList.clear();
		iDList.clear();
		carNameList.clear();
		if(baiduMap == null){
			return;
		}
		baiduMap.clear();
		double centerPointLat = 0;
		double centerPointLng = 0;
		for(CarLocation data : carLocationDataArray){
			LatLng gpsLatLng = new LatLng(data.getLat(), data.getLng());
			LatLng BaiduLatLng = Gps2Baidu.gpsConvert2BaiduPoint(CoordinateConverter.CoordType.GPS,gpsLatLng);
			// The center is taken per axis from the first converted point whose value is nonzero;
			// with cars at (30.1, 120.2) and (31.0, 121.0) it stays (30.1, 120.2).
			if(0 == centerPointLat){
				centerPointLat = BaiduLatLng.latitude;
			}
			if(0 == centerPointLng){
				centerPointLng = BaiduLatLng.longitude;
			}
			LatLng latLngTemp = new LatLng(BaiduLatLng.latitude,BaiduLatLng.longitude);			
			baiduLatLngBuilder.include(latLngTemp);
			if(baiduMap == null){
				return;
			}
			OverlayUtil.addOverlayItemsAtBaiduMap(latLngTemp, data.getSpeed(), DateUtil.string2Date(data.getCollectDatetime()), data.getCid() + "", data.getVehicleNO(), data.getCarStatus(), baiduMarkerList, mSpeedList, mTimeList, iDList, carNameList, baiduMap);
		}
		// Runs only on the first draw. With an empty list the center stays (0, 0) and the map
		// animates there at zoom 13.
		if(isFirst){
			LatLng cenpt = new LatLng(centerPointLat,centerPointLng);
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cenpt).zoom(13).build());
			if(baiduMap == null){
				return;
			}
			baiduMap.animateMapStatus(mMapStatusUpdate);
		}
	}
	
	/**
	 * 更新谷歌地图
	 */
	public static void updateMarkerInGoogleMap(Display disply, ArrayList<CarLocation> carLocationDataArray, 
			GoogleMap googleMap, boolean isFirst){
		com.google.android.gms.maps.model.LatLngBounds.Builder latLngBuilder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
		ArrayList<com.google.android.gms.maps.model.Marker> markerList = new ArrayList<com.google.android.gms.maps.model.Marker>();
		double centerPointLat = 0;
		double centerPointLng = 0;
		if(googleMap == null){
			return;
		}
		googleMap.clear();
		for(CarLocation data : carLocationDataArray){
			// Unlike the Baidu path there is no coordinate conversion here, so CarLocation values
			// go to the Google map unchanged.
			com.google.android.gms.maps.model.LatLng latLngTemp = new com.google.android.gms.maps.model.LatLng(data.getLat(),data.getLng());			
			latLngBuilder.include(latLngTemp);
			if(0 == centerPointLat){
				centerPointLat = data.getLat();
			}
			if(0 == centerPointLng){
				centerPointLng = data.getLng();
			}
			com.google.android.gms.maps.model.BitmapDescriptor descriptor;
			// carStatus 2 picks the icon without the night suffix; every other value picks the
			// night icon.
			if(2 == data.getCarStatus()){
				descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.
		   		  nsdk_drawable_rg_ic_straight_horizontal);
			}else{
				descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.
				   		  nsdk_drawable_rg_ic_straight_horizontal_night);
			}
			com.google.android.gms.maps.model.MarkerOptions markerTemp = new com.google.android.gms.maps.model.MarkerOptions().position(latLngTemp).draggable(true).icon(descriptor);
			if(googleMap == null){
				return;
			}
			markerList.add(googleMap.addMarker(markerTemp));
		}
		// Same first-draw rule as the Baidu path but at zoom 12; an empty list centers the camera
		// on (0, 0).
		if(isFirst){
			if(!carLocationDataArray.isEmpty()){
				latLngBuilder.build();
			}
			com.google.android.gms.maps.model.LatLng cenpt = new com.google.android.gms.maps.model.LatLng(centerPointLat,centerPointLng);
			com.google.android.gms.maps.CameraUpdate movement = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(cenpt, 12);
			if(googleMap == null){
				return;
			}
			googleMap.animateCamera(movement);
		}
	}
	
}
