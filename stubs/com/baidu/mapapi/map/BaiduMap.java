/*
 * Stand-in for the Baidu Map SDK's BaiduMap: keeps what the app puts on the map (overlays such as
 * markers and polylines, the info window shown, the map status) so a run can read it, and calls
 * the app's click listeners when a test taps a marker or the map
 * (performMarkerClick, performMapClick); draws nothing but the info window's own view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	// Starts over Beijing at zoom 12 until the app sets a status.
	private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	private InfoWindow mInfoWindow;
	private boolean mTrafficEnabled;
	private OnMapClickListener mOnMapClickListener;
	private OnMarkerClickListener mOnMarkerClickListener;
	private FrameLayout mView;

	BaiduMap() {
	}

	void setView(FrameLayout view) {
		mView = view;
	}

	public final Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		mOverlays.add(overlay);
		return overlay;
	}

	public final void clear() {
		mOverlays.clear();
		hideInfoWindow();
	}

	public final void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.apply(mMapStatus);
	}

	public final void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public final MapStatus getMapStatus() {
		return mMapStatus;
	}

	public final Projection getProjection() {
		return new Projection(mMapStatus, mView == null ? 0 : mView.getWidth(), mView == null ? 0 : mView.getHeight());
	}

	public final void setTrafficEnabled(boolean enabled) {
		mTrafficEnabled = enabled;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		mOnMapClickListener = listener;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	/** Shows the window's view in the map view, its bottom centre yOffset pixels below the point. */
	public final void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		mInfoWindow = infoWindow;
		View view = infoWindow.getView();
		if (mView != null && view != null) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			// Placed from the view's centre, so it needs no layout of the map view yet.
			Point offset = new Projection(mMapStatus, 0, 0).toScreenLocation(infoWindow.getPosition());
			view.setTranslationX(offset.x);
			view.setTranslationY(offset.y + infoWindow.getYOffset() - view.getMeasuredHeight() / 2);
			mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	public final void hideInfoWindow() {
		if (mInfoWindow != null && mView != null && mInfoWindow.getView() != null) {
			mView.removeView(mInfoWindow.getView());
		}
		mInfoWindow = null;
	}

	/** For a run: the overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(mOverlays);
	}

	/** For a run: the markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : mOverlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	/** For a run: the info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	/** For a run: taps the marker; returns what the app's marker click listener returns. */
	public boolean performMarkerClick(Marker marker) {
		return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
	}

	/** For a run: taps the map at the point. */
	public void performMapClick(LatLng point) {
		if (mOnMapClickListener != null) {
			mOnMapClickListener.onMapClick(point);
		}
	}
}
