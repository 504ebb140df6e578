/*
 * Stand-in for the Baidu Navi SDK's route-guide controller a.b: keeps the via points and the end
 * point picked on the map.
 */
package com.baidu.navisdk.ui.routeguide.a;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class b {

	private static b sInstance;

	private List<GeoPoint> mViaPoints = new ArrayList<GeoPoint>();
	private GeoPoint mEndPoint;

	public static synchronized b a() {
		if (sInstance == null) {
			sInstance = new b();
		}
		return sInstance;
	}

	public void a(GeoPoint viaPoint) {
		mViaPoints.add(viaPoint);
	}

	public void b(GeoPoint endPoint) {
		mEndPoint = endPoint;
	}

	public List<GeoPoint> getViaPoints() {
		return mViaPoints;
	}

	public GeoPoint getEndPoint() {
		return mEndPoint;
	}
}
