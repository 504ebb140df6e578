/*
 * Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: keeps the address GeoCoder made for a
 * point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private String mAddress;

	ReverseGeoCodeResult(String address) {
		mAddress = address;
		error = ERRORNO.NO_ERROR;
	}

	public String getAddress() {
		return mAddress;
	}
}
