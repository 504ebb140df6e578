/*
 * Stand-in for Google Maps' Marker: keeps the position, title and icon it was added with so a run
 * can read them; remove() takes it off its GoogleMap. Draws nothing.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions mOptions;
	private boolean mRemoved;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.getPosition();
	}

	public String getTitle() {
		return mOptions.getTitle();
	}

	public BitmapDescriptor getIcon() {
		return mOptions.getIcon();
	}

	public void remove() {
		mRemoved = true;
	}

	public boolean isRemoved() {
		return mRemoved;
	}
}
