/*
 * A retained map fragment that tells its host activity when the map view is ready, and closes any
 * open info window when the user taps the map. onAttach stores the host as the Callbacks listener
 * and onDetach clears it, so onViewCreated depends on attach having run first.
 */
package com.lorvatix.castel_test.map.BaiduMap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapFragment extends SupportMapFragment{

	public interface Callbacks {
		public void onBaiduMapViewCreatedCallback();
	}
	private Callbacks mCallbacks;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The host is told before the click listener is installed. Its callback therefore runs
		// before taps on the map are handled.
		mCallbacks.onBaiduMapViewCreatedCallback();


		if (super.getBaiduMap() !=null) {
			BaiduMap bMap=super.getBaiduMap();
			bMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

				@Override
				public boolean onMapPoiClick(MapPoi poi) {
					return false;
				}

				@Override
				public void onMapClick(LatLng point) {
					getBaiduMap().hideInfoWindow();
				}
			});
		}
	} 
	@Override
	public void onAttach(Activity activity) {
		mCallbacks = (Callbacks) activity;
		super.onAttach(activity);
	}
	@Override
	public void onDetach() {
		mCallbacks = null;
		super.onDetach();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance across activity re-creation means onAttach runs again with the new
		// activity. That refreshes mCallbacks.
		setRetainInstance(true);
	}


}
