/*
 * Stand-in for the Baidu Navi SDK's GeoPoint: a point given as latitude and longitude in
 * millionths of a degree, in the order the app passes them.
 */
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {

	private int mLatitudeE6;
	private int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
