/*
 * Stand-in for the Baidu Map SDK's GeoCoder: reverse-geocodes without a search service, giving the
 * listener an address made from the point's own coordinates ("lat, lng").
 */
package com.baidu.mapapi.search.geocode;

import java.util.Locale;

public class GeoCoder {
	private OnGetGeoCoderResultListener mListener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (mListener == null || option.mLocation == null) {
			return false;
		}
		String address = String.format(Locale.US, "%.6f, %.6f",
				option.mLocation.latitude, option.mLocation.longitude);
		mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
		return true;
	}
}
