/*
 * Stand-in for the Baidu Navi SDK's confirm-button listener of the pick-point view (w): a click
 * confirms the picked point through u.h().
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class w implements View.OnClickListener {

	private u mView;

	w(u view) {
		mView = view;
	}

	@Override
	public void onClick(View view) {
		mView.h();
	}
}
