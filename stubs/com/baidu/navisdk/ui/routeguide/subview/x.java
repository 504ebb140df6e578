/*
 * Stand-in for the Baidu Navi SDK's map observer of the pick-point view (x): a single tap on
 * the map goes to u.a(MotionEvent).
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class x implements BNMapObserver {

	private u mView;

	x(u view) {
		mView = view;
	}

	@Override
	public void onMapSingleTap(MotionEvent event) {
		mView.a(event);
	}
}
