/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptorFactory: makes icons that keep their resource
 * id; loads no bitmap.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
