/*
 * Stand-in for the Baidu Navi SDK's route-guide controller a.c: l() and m() restore the
 * route-guide panels after the pick-point view is left; the stand-in has no such panels.
 */
package com.baidu.navisdk.ui.routeguide.a;

public class c {

	private static c sInstance;

	public static synchronized c a() {
		if (sInstance == null) {
			sInstance = new c();
		}
		return sInstance;
	}

	public void l() {
		// No route-guide panels here to restore.
	}

	public void m() {
		// No route-guide panels here to restore.
	}
}
