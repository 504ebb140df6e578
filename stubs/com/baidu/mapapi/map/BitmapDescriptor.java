/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor: keeps the resource id of a marker icon;
 * draws nothing.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	private final int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}

	public int getResourceId() {
		return mResourceId;
	}
}
