/*
 * Stand-in for Google Maps' GoogleMap: keeps what the app puts on the map (markers, polylines,
 * polygons, the camera, the layer switches) and the app's listeners and info window adapter; no
 * tap reaches it, so it calls none of them and shows no info window. Draws nothing.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final List<Polyline> mPolylines = new ArrayList<Polyline>();
	private final List<Polygon> mPolygons = new ArrayList<Polygon>();
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM, 0, 0);
	private boolean mMyLocationEnabled;
	private boolean mBuildingsEnabled;
	private boolean mTrafficEnabled;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnMarkerClickListener mOnMarkerClickListener;
	private OnInfoWindowClickListener mOnInfoWindowClickListener;
	private FrameLayout mView;

	GoogleMap() {
	}

	void setView(FrameLayout view) {
		mView = view;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		mPolylines.add(polyline);
		return polyline;
	}

	public final Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		mPolygons.add(polygon);
		return polygon;
	}

	public final void clear() {
		mMarkers.clear();
		mPolylines.clear();
		mPolygons.clear();
	}

	public final void moveCamera(CameraUpdate update) {
		mCamera = update.apply(mCamera);
	}

	/**
	 * Moves the camera at once. Google Maps animates it over time.
	 */
	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/**
	 * durationMs is ignored, and onFinish runs before this returns. Google Maps calls it when the
	 * animation ends, or calls onCancel if the animation is interrupted; this stub never calls
	 * onCancel.
	 */
	public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	/**
	 * Width and height are 0 until SupportMapFragment.onCreateView has set the view.
	 */
	public final Projection getProjection() {
		return new Projection(mCamera, mView == null ? 0 : mView.getWidth(), mView == null ? 0 : mView.getHeight());
	}

	/**
	 * Only stores the flag, with no location permission check. Google Maps throws
	 * SecurityException when enabling without that permission.
	 */
	public final void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public final void setBuildingsEnabled(boolean enabled) {
		mBuildingsEnabled = enabled;
	}

	public final void setTrafficEnabled(boolean enabled) {
		mTrafficEnabled = enabled;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mOnInfoWindowClickListener = listener;
	}
}
