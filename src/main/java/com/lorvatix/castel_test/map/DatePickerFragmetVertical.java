/*
 * Time picker fragment with a vertical layout that exposes its start and end EditText fields to
 * callers. A tap anywhere on the start or end row is forwarded to that row's field with
 * performClick, so any click listener set on a field also fires for taps on its row.
 */
package com.lorvatix.castel_test.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.statistic_report.TimePickerFragment;

public class DatePickerFragmetVertical extends TimePickerFragment{
	private EditText mStartTime;
	private EditText mEndTime;
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_datepicker_vertical;
	}
	/**
	 * Returns null until onCreateView has run, as do both field getters.
	 */
	public EditText getStartTime() {
		return mStartTime;
	}
	
	public EditText getEndTime() {
		return mEndTime;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, parent, savedInstanceState);
		LinearLayout startTimeLine = (LinearLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_new_guide_title);
		LinearLayout endTiemLine = (LinearLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_new_guide_content);
		mStartTime = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip);
		mEndTime = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		startTimeLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStartTime.performClick();
			}
		});
		endTiemLine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEndTime.performClick();
			}
		});
		return v;
	}
}
