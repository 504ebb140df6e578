/*
 * A dialog that asks the user to confirm, titled with a warning string and, when isDateShown is
 * set, holding a DatePicker. setDate turns a yyyy-MM-dd string into the year, month and day fields
 * that seed the picker, and each picker change rewrites mDate. Pressing OK sets isOKClicked and
 * sends that flag and mDate to the target fragment's onActivityResult. isDateShown and mDate are
 * put into the saved state, so a recreated dialog shows the same view and date.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.lorvatix.castel_obd_cn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlertDateFragment extends DialogFragment {
	public final static String EXTRA_TAG = "com.lorvatix.castel_test.view.AlertDateFragment";
	
	private Date mDate;
	private boolean isOKClicked = false;
	private DatePicker mDatePicker;
	public static final String EXTRA_DATE = "com.lorvatix.castel_test.view.AlertDateFragment.date";
	protected static final String KEY_INDEX = "index_isdate_shown";
	int mYear;
	int mMonthOfYear;
	int mDayOfMonth;
	private boolean isDateShown = false;
	/**
	 * Static, so the title set through setWarningString is shared by every instance and the last
	 * value set wins.
	 */
	private static String mWarningString = "xxx";
	
	/**
	 * @return the isDateShown
	 */
	public boolean isDateShown() {
		return isDateShown;
	}

	/**
	 * @param isDateShown
	 *            the isDateShown to set
	 */
	public void setDateShown(boolean isDateShown) {
		this.isDateShown = isDateShown;
	}
	
	/**
	 * @return the isOKClicked
	 */
	public boolean isOKClicked() {
		return isOKClicked;
	}

	/**
	 * @return the mWarningString
	 */
	public String getWarningString() {
		return mWarningString;
	}
	/**
	 * @param warningString the mWarningString to set
	 */
	public void setWarningString(String warningString) {
		mWarningString = warningString;
	}
	/**
	 * @param dateString
	 *            the date in yyyy-MM-dd form, used as the picker's initial date
	 */
	public void setDate(String dateString) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		try {
			mDate = df.parse(dateString);
			Log.e("guoqz","setDate");
			// 通知DatePicker刷新
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mDate);
			// Calendar months start at 0, so a March string gives mMonthOfYear 2, the form that
			// DatePicker.init expects.
			mYear = calendar.get(Calendar.YEAR);
			mMonthOfYear = calendar.get(Calendar.MONTH);
			mDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			Log.i("guoqz","Year:"+mYear+" Month:"+mMonthOfYear+" Day:"+mDayOfMonth);
		} catch (ParseException e) {
			// On a parse failure mDate and the three fields keep their previous values.
			e.printStackTrace();
		}	
	}

	/**
	 * Sends the OK flag and the date to the target fragment under the target request code; with no
	 * target set, nothing is sent.
	 */
	private void setDateReturns(int resultCode) {
		if (getTargetFragment() == null) {
			return;
		}

		Intent data = new Intent();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(mDate);
		data.putExtra(EXTRA_TAG, isOKClicked());

		data.putExtra(EXTRA_DATE, calendar.getTime());

		getTargetFragment()
				.onActivityResult(getTargetRequestCode(), resultCode, data);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_datepicker_new_dialog, null);

		// 获得Dialog的DatePicker
		mDatePicker = (DatePicker) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_desc);
		// A recreated dialog takes back the saved date, so the picker and OK keep it after rotation.
		if (savedInstanceState != null && savedInstanceState.getSerializable(EXTRA_DATE) != null) {
			// Formatting to yyyy-MM-dd and parsing again through setDate refreshes the year, month
			// and day fields before the picker is initialised, and drops the time of day.
			setDate(new SimpleDateFormat("yyyy-MM-dd").format(savedInstanceState.getSerializable(EXTRA_DATE)));
		}
		// These fields are still 0 if setDate never succeeded.
		mDatePicker.init(mYear, mMonthOfYear, mDayOfMonth,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate = new GregorianCalendar(year, monthOfYear,
								dayOfMonth).getTime();
						// mDate is what OK sends, so the last picker change becomes the result;
						// the copy relies on the arguments Bundle that newInstance sets, so the
						// fragment must be created through newInstance.
						getArguments().putSerializable(EXTRA_DATE, mDate);
					}
				});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								isOKClicked = true;
								setDateReturns(Activity.RESULT_OK);
							}
						}).setTitle(getWarningString());
		// isDateShown is restored before the view check below, so a recreated dialog still
		// contains the picker.
		if (savedInstanceState != null) {
			isDateShown = savedInstanceState.getBoolean(KEY_INDEX, false);
		}
		// Without the flag the dialog has only the title and the OK button.
		if (isDateShown()) {
			builder.setView(v);
		}

		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean(KEY_INDEX, isDateShown());
		savedInstanceState.putSerializable(EXTRA_DATE, mDate);
	}

	/**
	 * Starts with an empty arguments Bundle, which the date listener writes into.
	 */
	public static AlertDateFragment newInstance() {
		Bundle args = new Bundle();
		AlertDateFragment fragment = new AlertDateFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
