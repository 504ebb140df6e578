/*
 * Stand-in for Google Maps' OnMapReadyCallback: told of the map by SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
