/*
 * Stand-in for the Baidu Navi SDK's route-guide controller a.a: keeps the state code the
 * pick-point view reports (u sends 0x04 when it shows and 0x03 when it hides).
 */
package com.baidu.navisdk.ui.routeguide.a;

public class a {

	private static a sInstance;

	private int mState;

	public static synchronized a b() {
		if (sInstance == null) {
			sInstance = new a();
		}
		return sInstance;
	}

	public void b(int state) {
		mState = state;
	}

	public int getState() {
		return mState;
	}
}
