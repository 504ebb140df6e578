/*
 * Builds the help page at runtime from two string arrays that are read in parallel: for each index
 * it appends a heading TextView and then a body TextView to one LinearLayout.
 */
package com.lorvatix.castel_test.view.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;

/**
 * 使用帮助
 */
public class HelpFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_help, parent, false);

		LinearLayout ll = (LinearLayout) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);
		String[] module_array = getResources().getStringArray(
				R.array.module_array);
		String[] module_content_array = getResources().getStringArray(
				R.array.module_content_array);
		// The loop runs to the length of module_array, so module_content_array needs at least as
		// many entries. With 3 modules, 6 views are added in the order heading, body, heading,
		// body and so on. setTextSize(15) is in sp and the padding values are in pixels.
		for (int i = 0; i < module_array.length; i++) {
			TextView module_tv = new TextView(getActivity());
			module_tv.setText(module_array[i]);
			module_tv.setTextColor(getResources().getColor(
					R.color.btn_pressed_style1));
			module_tv.setTextSize(15);
			module_tv.setPadding(10, 10, 10, 5);
			ll.addView(module_tv);

			TextView module_content_tv = new TextView(getActivity());
			module_content_tv.setText(module_content_array[i]);
			module_content_tv.setTextColor(Color.BLACK);
			module_content_tv.setTextSize(15);
			module_content_tv.setPadding(10, 10, 10, 20);
			ll.addView(module_content_tv);
		}

		return v;
	}

}
