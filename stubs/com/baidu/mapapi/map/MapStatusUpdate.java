/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of map status (a new status, a new
 * centre, or bounds to fit into a given size) that BaiduMap applies at once.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 21;

	private MapStatus mStatus;
	private LatLng mTarget;
	private LatLngBounds mBounds;
	private int mWidth;
	private int mHeight;

	MapStatusUpdate(MapStatus status) {
		mStatus = status;
	}

	MapStatusUpdate(LatLng target) {
		mTarget = target;
	}

	MapStatusUpdate(LatLngBounds bounds, int width, int height) {
		mBounds = bounds;
		mWidth = width;
		mHeight = height;
	}

	MapStatus apply(MapStatus current) {
		if (mStatus != null) {
			return mStatus;
		}
		if (mTarget != null) {
			return new MapStatus(mTarget, current.zoom);
		}
		// The largest zoom at which the bounds fit into width x height (see Projection's scale).
		double zoomLng = log2(360.0 * mWidth / (256.0 * (mBounds.northeast.longitude - mBounds.southwest.longitude)));
		double zoomLat = log2(360.0 * mHeight / (256.0 * (mBounds.northeast.latitude - mBounds.southwest.latitude)));
		float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomLng, zoomLat)));
		return new MapStatus(mBounds.getCenter(), zoom);
	}

	private static double log2(double value) {
		return Math.log(value) / Math.log(2);
	}
}
