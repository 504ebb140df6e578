/*
 * Stand-in for the Baidu Navi SDK's BNMapController: keeps the map observers and passes a
 * single tap on the map (singleTap, the way a run taps the map) to each of them.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import android.view.MotionEvent;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class BNMapController {

	private static BNMapController sInstance;

	private MapController mMapController = new MapController();
	private List<BNMapObserver> mObservers = new ArrayList<BNMapObserver>();

	public static synchronized BNMapController getInstance() {
		if (sInstance == null) {
			sInstance = new BNMapController();
		}
		return sInstance;
	}

	public MapController getMapController() {
		return mMapController;
	}

	public void addObserver(BNMapObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void deleteObserver(BNMapObserver observer) {
		mObservers.remove(observer);
	}

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return mMapController.getGeoPosByScreenPos(x, y);
	}

	public void singleTap(MotionEvent event) {
		// A copy, so an observer may drop itself while it is told.
		for (BNMapObserver observer : new ArrayList<BNMapObserver>(mObservers)) {
			observer.onMapSingleTap(event);
		}
	}
}
