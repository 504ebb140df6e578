/*
 * Stand-in for the Baidu Map SDK's Projection: converts between points of the map view and LatLngs
 * with a linear mapping around the map status of the moment: the target sits at the view's
 * centre, and one pixel spans 360 / (256 * 2^zoom) degrees of latitude and of longitude.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final MapStatus mStatus;
	private final int mWidth;
	private final int mHeight;

	Projection(MapStatus status, int width, int height) {
		mStatus = status;
		mWidth = width;
		mHeight = height;
	}

	static double degreesPerPixel(float zoom) {
		return 360.0 / (256.0 * Math.pow(2, zoom));
	}

	public LatLng fromScreenLocation(Point point) {
		double dpp = degreesPerPixel(mStatus.zoom);
		return new LatLng(mStatus.target.latitude - (point.y - mHeight / 2.0) * dpp,
				mStatus.target.longitude + (point.x - mWidth / 2.0) * dpp);
	}

	public Point toScreenLocation(LatLng latLng) {
		double dpp = degreesPerPixel(mStatus.zoom);
		return new Point((int) Math.round(mWidth / 2.0 + (latLng.longitude - mStatus.target.longitude) / dpp),
				(int) Math.round(mHeight / 2.0 - (latLng.latitude - mStatus.target.latitude) / dpp));
	}
}
