/*
 * Stand-in for Google Maps' Polygon: keeps its corner points so a run can read them; draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
	private final List<LatLng> mPoints;

	public Polygon(PolygonOptions options) {
		mPoints = new ArrayList<LatLng>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return mPoints;
	}
}
