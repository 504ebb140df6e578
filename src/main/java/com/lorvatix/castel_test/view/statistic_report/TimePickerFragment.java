/*
 * Shows two text fields for a start and an end time, and on creation fills both with the hour and
 * minute from seven days before now. Tapping either field opens an AlertTimeFragment dialog whose
 * target is this fragment, with a request code for that field. onActivityResult then writes the
 * returned time string into the matching field. Both click listeners share one dialog field, which
 * is replaced with a fresh instance after every show.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.AlertTimeFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerFragment extends Fragment {
	private EditText mTimePickerViewStart, mTimePickerViewEnd;
	private Date defaultStartDate, defaultEndDate;
	private Calendar mCalendar;
	private AlertTimeFragment alert;
	private static final String TAG = "guoqz";
	private static final int REQUEST_CODE_TEXT_START = 0, REQUEST_CODE_TEXT_END = 1;
	private static final SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");

	public TimePickerFragment() {
		mCalendar = Calendar.getInstance();
	}

	protected int getLayoutResId() {
		// Load layout
		return R.layout.fragment_datepicker;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(getLayoutResId(), parent, false);
		mTimePickerViewStart = (EditText) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip);
		mTimePickerViewEnd = (EditText) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		defaultEndDate = new Date();
		// The calendar is made once in the constructor but reset to the current time here, so
		// creating the view again does not keep shifting it further back.
		mCalendar.setTime(defaultEndDate);
		// Calendar.add carries across month and year boundaries, so 3 January becomes 27 December
		// of the previous year.
		mCalendar.add(Calendar.DAY_OF_YEAR, -7);
		defaultStartDate = mCalendar.getTime();

		// Both fields read mCalendar after the shift, so they show the same time of day from the
		// start date. Minutes are not zero-padded, so 9:05 appears as 9:5.
		mTimePickerViewStart.setText(new StringBuilder(String.valueOf(mCalendar.get(Calendar.HOUR_OF_DAY)))
		.append(":").append(mCalendar.get(Calendar.MINUTE)).toString());
		mTimePickerViewEnd.setText(new StringBuilder(String.valueOf(mCalendar.get(Calendar.HOUR_OF_DAY)))
		.append(":").append(mCalendar.get(Calendar.MINUTE)).toString());
		final FragmentManager fm = getActivity().getSupportFragmentManager();
		alert = AlertTimeFragment.newInstance();
		alert.setDateShown(true);
		mTimePickerViewStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh dialog is made after each show so the next tap does not reuse the one
				// already on screen. The target check keeps a single instance from being given a
				// second request code.
				if(alert.getTargetFragment() == null){
					alert.setTargetFragment(TimePickerFragment.this, REQUEST_CODE_TEXT_START);
					alert.setWarningString(getString(R.string.date_picker_start));
					alert.show(fm,"succeed");
					alert = AlertTimeFragment.newInstance();
					alert.setDateShown(true);
				}
			}
		});
		mTimePickerViewEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(alert.getTargetFragment() == null){
					alert.setTargetFragment(TimePickerFragment.this, REQUEST_CODE_TEXT_END);
					alert.setWarningString(getString(R.string.date_picker_end));
					alert.show(fm,"succeed");
					alert = AlertTimeFragment.newInstance();
					alert.setDateShown(true);
				}
			}
		});
		return v;
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Date date = new Date();
		// Cancelled results are ignored. An accepted result is applied only when the boolean extra
		// is true, the request code picks which field gets the text, and any other code changes
		// nothing.
		if (resultCode != Activity.RESULT_OK) return;
        boolean isClicked = data.getBooleanExtra("com.lorvatix.castel_test.view.AlertTimeFragment", false);
        String time = data.getStringExtra("com.lorvatix.castel_test.view.AlertTimeFragment.time");
        if(isClicked){
	        switch (requestCode) {
	        case REQUEST_CODE_TEXT_START:
	            Log.e(TAG, "start time:"+time);
	        	mTimePickerViewStart.setText(time);
	            break;
	        case REQUEST_CODE_TEXT_END:
	            Log.e(TAG, "end time:"+time);
	        	mTimePickerViewEnd.setText(time);
	            break;
	        }
        }
	}
}
