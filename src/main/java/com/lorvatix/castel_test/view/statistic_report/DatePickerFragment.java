/*
 * Holds the start and end dates of the report's time range in two text fields backed by
 * GlobalData.mStartTime and mEndTime, both yyyy-MM-dd strings. Clicking a field opens an
 * AlertFragment targeted at this fragment with that field's request code, and the picked date
 * comes back through onActivityResult. A date is accepted only when the start, at 00:00, lies
 * strictly before the end, at 23:59. The range is then passed to TimeUtil and, if the date
 * changed, an Action_Time_Change broadcast is sent.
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
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.AlertFragment;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends Fragment {
	private static final String TAG = "guoqz";
	private EditText mDatePickerViewStart;
	private EditText mDatePickerViewEnd;
	private static final int REQUEST_CODE_TEXT_START = 0;
	private static final int REQUEST_CODE_TEXT_END = 1;
	/**
	 * Shared by all instances; it formats picked dates and seeds the fields.
	 */
	private static final SimpleDateFormat dateformat = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Start and end dates get these times before comparison, so the range covers whole days.
	 */
	private static final String START_HM = " 00:00";
	private static final String END_HM = " 23:59";

	protected int getLayoutResId() {
		return R.layout.fragment_datepicker;
	}

	private AlertFragment alert;
	private Calendar mCalendar;
	private Date defaultEndDate;
	private Date defaultStartDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCalendar = Calendar.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		View view = inflater.inflate(getLayoutResId(), parent, false);
		mDatePickerViewStart = (EditText) view
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip);
		mDatePickerViewEnd = (EditText) view
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		defaultEndDate = new Date();
		mCalendar.setTime(defaultEndDate);
		mCalendar.add(Calendar.DAY_OF_YEAR, -1);
		defaultStartDate = mCalendar.getTime();
		// The first view creation sets both ends to today; later ones reuse the stored strings, so
		// the range survives the fragment being rebuilt.
		if (GlobalData.mStartTime == null) {
			GlobalData.mStartTime = dateformat.format(defaultEndDate);
			GlobalData.mEndTime = dateformat.format(defaultEndDate);
			Log.e(TAG, "First:" + GlobalData.mStartTime + " "
					+ GlobalData.mEndTime);
		} else {
			Log.e(TAG, "Last:" + GlobalData.mStartTime + " "
					+ GlobalData.mEndTime);
		}
		mDatePickerViewStart.setText(GlobalData.mStartTime);
		mDatePickerViewEnd.setText(GlobalData.mEndTime);
		final FragmentManager fm = getActivity().getSupportFragmentManager();

		alert = AlertFragment.newInstance();
		alert.setDateShown(true);

		mDatePickerViewStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a dialog with no target passes; the request code set next tells
				// onActivityResult which field to update.
				if (alert.getTargetFragment() == null) {
					alert.setTargetFragment(DatePickerFragment.this,
							REQUEST_CODE_TEXT_START);
					alert.setDate(mDatePickerViewStart.getText().toString());

					alert.setWarningString(getString(R.string.date_picker_start));
					alert.show(fm, "succeed");
					// A fresh dialog is prepared right after this one is shown, so the next click
					// finds an instance with no target fragment and passes the guard.
					alert = AlertFragment.newInstance();
					alert.setDateShown(true);
				}
			}
		});

		mDatePickerViewEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (alert.getTargetFragment() == null) {
					alert.setTargetFragment(DatePickerFragment.this,
							REQUEST_CODE_TEXT_END);
					alert.setDate(mDatePickerViewEnd.getText().toString());

					alert.setWarningString(getString(R.string.date_picker_end));
					alert.show(fm, "succeed");
					alert = AlertFragment.newInstance();
					alert.setDateShown(true);
				}
			}
		});

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Date date = new Date();
		// Only an OK result with the OK flag set changes the range.
		if (resultCode == Activity.RESULT_OK) {
			boolean isClicked = data.getBooleanExtra(
					"com.lorvatix.castel_test.view.AlertFragment", false);
			date = (Date) data
					.getSerializableExtra("com.lorvatix.castel_test.view.AlertFragment.date");

			if (isClicked) {
				switch (requestCode) {
				case REQUEST_CODE_TEXT_START: {
					Log.e(TAG, "开始时间:" + dateformat.format(date));
					// Example: picking day D as start while the end is also D compares "D 00:00"
					// with "D 23:59", which is smaller, so a one-day range is accepted; a later
					// day is refused with a toast.
					if (checkTime(dateformat.format(date) + START_HM,
							GlobalData.mEndTime + END_HM)) {
						// The old start is kept so the broadcast goes out only when the date
						// really changed.
						String tempTime = GlobalData.mStartTime;
						GlobalData.mStartTime = dateformat.format(date);
						TimeUtil.setTimeRange(GlobalData.mStartTime + START_HM,
								GlobalData.mEndTime + END_HM);
						mDatePickerViewStart.setText(GlobalData.mStartTime);
						Log.i(TAG, "时间范围：" + GlobalData.mStartTime + ","
								+ GlobalData.mEndTime);
						if (!tempTime.equals(GlobalData.mStartTime)) {// 时间改变发送广播
							sendBroadcastRequest("Action_Time_Change");
						}
					}
				}
					break;

				case REQUEST_CODE_TEXT_END: {
					Log.e(TAG, "结束时间:" + dateformat.format(date));
					// The end is checked against the start field's text, which is then copied into
					// GlobalData.mStartTime so that both agree.
					if (checkTime(mDatePickerViewStart.getText().toString()
							+ START_HM, dateformat.format(date) + END_HM)) {
						String tempTime = GlobalData.mEndTime;
						GlobalData.mEndTime = dateformat.format(date);
						mDatePickerViewEnd.setText(GlobalData.mEndTime);
						GlobalData.mStartTime = mDatePickerViewStart.getText()
								.toString();
						TimeUtil.setTimeRange(GlobalData.mStartTime + START_HM,
								GlobalData.mEndTime + END_HM);
						mDatePickerViewStart.setText(GlobalData.mStartTime);
						Log.i(TAG, "时间范围：" + GlobalData.mStartTime + ","
								+ GlobalData.mEndTime);
						if (!tempTime.equals(GlobalData.mEndTime)) {// 时间改变发送广播
							sendBroadcastRequest("Action_Time_Change");
						}
					}
				}
					break;
				}
			}
		}
	}

	/**
	 * Returns true only when time1 is strictly before time2; an equal or later time1 shows a toast
	 * and returns false.
	 */
	private boolean checkTime(String time1, String time2) {
		boolean isTimeOK = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(time1));
			c2.setTime(df.parse(time2));
		} catch (ParseException e) {
			Log.e(TAG, "格式不正确");
		}
		int result = c1.compareTo(c2);
		if (result == 0) {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.select_time_err_type2),
					Toast.LENGTH_SHORT).show();
			Log.e(TAG, "c1相等c2");
		} else if (result < 0) {
			Log.e(TAG, "c1小于c2");
			isTimeOK = true;
		} else {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.select_time_err_type1),
					Toast.LENGTH_SHORT).show();
			Log.e(TAG, "c1大于c2");
		}
		return isTimeOK;
	}

	/**
	 * 发送广播
	 */
	private void sendBroadcastRequest(String aciton) {
		// The broadcast carries only the action, with no extras.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(aciton);
		getActivity().sendBroadcast(broadcastIntent);
	}

}
