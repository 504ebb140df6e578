/*
 * Keeps one shared record of the device's last known GPS fix. The first getInstance call creates
 * the instance: it reads the fix from LocationManager, stamps it with the current time and
 * broadcasts it with the ACTION_LOCATION action, using TAG as the extra key. Later calls return
 * the same instance and its cached location, with no new read or broadcast.
 */
package com.lorvatix.castel_test.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class RouteManager {
	public static final String TAG = "com.lorvatix.castel_test.LastLocation";
	public static final String ACTION_LOCATION = "com.lorvatix.castel_test.ACTION_LOCATION";
	private Context mContext;
	private static RouteManager mRouteManger;
	private LocationManager mLocationManger;
	private Location mLastknownLoc;
	private String lastKnown_provider = LocationManager.GPS_PROVIDER;
	
	public RouteManager(Context context) {
		mContext = context;
		mLocationManger = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mLastknownLoc = mLocationManger.getLastKnownLocation(lastKnown_provider);
		if(mLastknownLoc != null){
			// The recorded fix time is replaced with the current time, so receivers see the time
			// of the lookup, not the time of the fix.
			mLastknownLoc.setTime(System.currentTimeMillis());
			Log.i("rpf", "lastKnown Loc is not null");
		}else{
			Log.i("rpf", "lastKnown is null");
		}
		// The broadcast is sent even when no fix exists, so receivers can get a null extra.
		broadcastLocation(mLastknownLoc);
	}
	
	
	private void broadcastLocation(Location loc) {
		Intent intent = new Intent(ACTION_LOCATION);
		intent.putExtra(TAG, loc);
		mContext.sendBroadcast(intent);
	}


	public Location getLastLocation(){
		return mLastknownLoc;
	}
	
	public static RouteManager getInstance(Context context){
			if(mRouteManger == null){
				mRouteManger = new RouteManager(context);
			}
			return mRouteManger;
	}
}
