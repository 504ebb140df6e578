/*
 * Stand-in for Google Maps' SupportMapFragment: a support fragment whose view is a plain light
 * frame (no map is drawn) and whose GoogleMap keeps what the app puts on it; getMapAsync answers
 * onMapReady at once.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(0xFFE8EAED);
		mMap.setView(view);
		return view;
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		callback.onMapReady(mMap);
	}
}
