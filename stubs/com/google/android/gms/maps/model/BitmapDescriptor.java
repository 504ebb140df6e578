/*
 * Stand-in for Google Maps' BitmapDescriptor: keeps the resource id of a marker icon; draws
 * nothing.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}

	public int getResourceId() {
		return mResourceId;
	}
}
