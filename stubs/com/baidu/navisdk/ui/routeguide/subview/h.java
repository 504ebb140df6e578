/*
 * Stand-in for the Baidu Navi SDK's route-guide sub-view base (h): holds the proxy the view was
 * made with; d() shows and e() hides the view.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public class h {

	protected b a_4;

	private boolean mShowing;

	protected void d() {
		mShowing = true;
	}

	protected void e() {
		mShowing = false;
	}

	public boolean isShowing() {
		return mShowing;
	}
}
