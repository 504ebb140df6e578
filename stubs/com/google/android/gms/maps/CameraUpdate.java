/*
 * Stand-in for Google Maps' CameraUpdate: a camera move (a new position, a new target with or
 * without a zoom, or bounds to fit into a given size with padding) that GoogleMap applies at once.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	static final float MIN_ZOOM = 2;
	static final float MAX_ZOOM = 21;

	private CameraPosition mPosition;
	private LatLng mTarget;
	private float mZoom = Float.NaN;
	private LatLngBounds mBounds;
	private int mWidth;
	private int mHeight;

	CameraUpdate(CameraPosition position) {
		mPosition = position;
	}

	CameraUpdate(LatLng target, float zoom) {
		mTarget = target;
		mZoom = zoom;
	}

	CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
		mBounds = bounds;
		mWidth = width - 2 * padding;
		mHeight = height - 2 * padding;
	}

	CameraPosition apply(CameraPosition current) {
		if (mPosition != null) {
			return mPosition;
		}
		if (mTarget != null) {
			return new CameraPosition(mTarget, Float.isNaN(mZoom) ? current.zoom : mZoom, current.tilt, current.bearing);
		}
		// The largest zoom at which the bounds fit into width x height (see Projection's scale).
		double zoomLng = log2(360.0 * mWidth / (256.0 * (mBounds.northeast.longitude - mBounds.southwest.longitude)));
		double zoomLat = log2(360.0 * mHeight / (256.0 * (mBounds.northeast.latitude - mBounds.southwest.latitude)));
		float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomLng, zoomLat)));
		return new CameraPosition(mBounds.getCenter(), zoom, current.tilt, current.bearing);
	}

	private static double log2(double value) {
		return Math.log(value) / Math.log(2);
	}
}
