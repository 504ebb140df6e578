/*
 * Stand-in for the Baidu Map SDK's MarkerOptions: keeps the icon and position of a marker to add.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng mPosition;
	private BitmapDescriptor mIcon;

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Marker(mPosition, mIcon);
	}
}
