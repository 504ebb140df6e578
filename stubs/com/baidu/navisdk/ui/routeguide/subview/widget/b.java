/*
 * Stand-in for the Baidu Navi SDK's map popup widget (widget.b): a text view over the map at the
 * screen position of its point; keeps the point it was shown at until it is shown again.
 */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.MapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {

	private TextView mView;
	private MapController mMapController;
	private GeoPoint mPoint;

	public b(Context context) {
		mView = new TextView(context);
		mView.setVisibility(View.GONE);
	}

	/**
	 * Whether the popup takes taps.
	 */
	public void a(boolean clickable) {
		mView.setClickable(clickable);
	}

	public void a(MapController mapController) {
		mMapController = mapController;
	}

	/**
	 * Shows (when show is true) the title, and the sub title if there is one, at the point; an
	 * icon id of 0 means no icon, a null listener keeps the one set before.
	 */
	public void a(GeoPoint point, String title, String subTitle, int iconId, boolean show,
			View.OnClickListener listener) {
		mPoint = point;
		mView.setText(subTitle == null ? title : title + "\n" + subTitle);
		mView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		if (listener != null) {
			mView.setOnClickListener(listener);
		}
		if (mMapController != null) {
			Point screenPos = mMapController.getScreenPosByGeoPos(point);
			mView.setX(screenPos.x);
			mView.setY(screenPos.y);
		}
		if (show) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	public boolean b() {
		return mView.getVisibility() == View.VISIBLE;
	}

	public void c() {
		mView.setVisibility(View.GONE);
	}

	public GeoPoint a() {
		return mPoint;
	}

	public View d() {
		return mView;
	}
}
