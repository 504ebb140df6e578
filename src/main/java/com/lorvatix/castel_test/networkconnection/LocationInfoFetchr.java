package com.lorvatix.castel_test.networkconnection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.lorvatix.util.GoogleLocationUtil;

/**
 * 由经纬度取得地址（谷歌地图路径），通过Android的Geocoder查询。
 * getLocationInfo blocks on the lookup, so it is called off the main thread.
 */
public class LocationInfoFetchr {

	private static final String TAG = "LocationInfoFetchr";

	private LatLng mLatLng;

	public void setLocationFromLatLng(LatLng latLng) {
		mLatLng = latLng;
	}

	/**
	 * The address lines of the point joined, "" when the geocoder knows none, or null when no
	 * point was set or no application context could be had for the geocoder.
	 */
	public String getLocationInfo() {
		Context context = currentApplication();
		if (mLatLng == null || context == null) {
			return null;
		}
		return GoogleLocationUtil.geocoderLocationName(mLatLng.latitude, mLatLng.longitude, context);
	}

	/**
	 * The callers build this class without a Context, while the Geocoder needs one: the running
	 * application is taken from the framework's ActivityThread.
	 */
	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			Log.e(TAG, "no application context", e);
			return null;
		}
	}
}
