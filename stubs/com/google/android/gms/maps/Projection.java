/*
 * Stand-in for Google Maps' Projection: converts between points of the map view and LatLngs with a
 * linear mapping around the camera of the moment: the target sits at the view's centre, and one
 * pixel spans 360 / (256 * 2^zoom) degrees of latitude and of longitude.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
	private final CameraPosition mCamera;
	private final int mWidth;
	private final int mHeight;

	Projection(CameraPosition camera, int width, int height) {
		mCamera = camera;
		mWidth = width;
		mHeight = height;
	}

	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, mCamera.zoom));
	}

	public LatLng fromScreenLocation(Point point) {
		double dpp = degreesPerPixel();
		return new LatLng(mCamera.target.latitude - (point.y - mHeight / 2.0) * dpp,
				mCamera.target.longitude + (point.x - mWidth / 2.0) * dpp);
	}

	public Point toScreenLocation(LatLng latLng) {
		double dpp = degreesPerPixel();
		return new Point((int) Math.round(mWidth / 2.0 + (latLng.longitude - mCamera.target.longitude) / dpp),
				(int) Math.round(mHeight / 2.0 - (latLng.latitude - mCamera.target.latitude) / dpp));
	}
}
