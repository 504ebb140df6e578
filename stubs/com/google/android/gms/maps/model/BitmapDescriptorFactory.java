/*
 * Stand-in for Google Maps' BitmapDescriptorFactory: makes icons that keep their resource id;
 * loads no bitmap.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
