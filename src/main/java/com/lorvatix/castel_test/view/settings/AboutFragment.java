/*
 * Inflates the about screen, sets a fixed drawable as the background of its image view, and shows
 * the app's version name with a "V" prefix.
 */
package com.lorvatix.castel_test.view.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.util.AppUtil;

/**
 * 关于Fragment
 */
public class AboutFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_about, parent, false);
		TextView version = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_1);
		ImageView imageView = (ImageView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_negative);
		TextView view = (TextView)v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_0);
		TextView view1 = (TextView)v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_2);
		imageView.setBackground(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_2));
		// A version name of 2.1, for example, is shown as "V2.1".
		version.setText("V" + AppUtil.getAppVersionName(getActivity()));
		return v;
	}
}
