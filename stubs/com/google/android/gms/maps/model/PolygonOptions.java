/*
 * Stand-in for Google Maps' PolygonOptions: keeps the corner points of a polygon to add.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions {
	private final List<LatLng> mPoints = new ArrayList<LatLng>();

	public PolygonOptions add(LatLng... points) {
		mPoints.addAll(Arrays.asList(points));
		return this;
	}

	public List<LatLng> getPoints() {
		return mPoints;
	}
}
