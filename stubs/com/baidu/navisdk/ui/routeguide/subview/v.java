/*
 * Stand-in for the Baidu Navi SDK's back-button listener of the pick-point view (v): a click
 * leaves the view through u.f().
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class v implements View.OnClickListener {

	private u mView;

	v(u view) {
		mView = view;
	}

	@Override
	public void onClick(View view) {
		mView.f();
	}
}
