/*
 * Stand-in for the Baidu Map SDK's SupportMapFragment: a support fragment whose view is a plain
 * light frame (no map is drawn) and whose BaiduMap keeps what the app puts on it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private final BaiduMap mBaiduMap = new BaiduMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(0xFFF2EFE9);
		mBaiduMap.setView(view);
		return view;
	}

	public BaiduMap getBaiduMap() {
		return mBaiduMap;
	}
}
