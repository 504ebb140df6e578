/*
 * A dialog that shows a title and, when isDateShown is set, a date picker and a 24-hour time
 * picker, then sends the chosen moment to its target fragment when OK is pressed. Create it with
 * newInstance, because the picker listeners write into the arguments bundle, and call setDate with
 * a "yyyy-MM-dd" string before it is shown, since both the pickers' starting values and the result
 * are built from the fields setDate fills. The listeners keep mDate, hour and mMinute in step with
 * the pickers; OK sets isOKClicked and calls the target's onActivityResult with RESULT_OK, the
 * flag under EXTRA_TAG and a Date under EXTRA_DATE. onSaveInstanceState keeps the show-pickers
 * flag and the date for a recreated dialog.
 */
package com.lorvatix.castel_test.view;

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
import android.widget.TimePicker;

import com.lorvatix.castel_obd_cn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlertFragment extends DialogFragment{
	/**
	 * Result intent key for the isOKClicked flag.
	 */
	public static final String EXTRA_TAG = "com.lorvatix.castel_test.view.AlertFragment";
	/**
	 * Key for the chosen Date, used in the result intent, the saved state and the arguments
	 * bundle.
	 */
	public static final String EXTRA_DATE =  "com.lorvatix.castel_test.view.AlertFragment.date";
	/**
	 * This and the next key hold the picked hour and minute in the arguments bundle.
	 */
	public static final String EXTRA_TIME_H =  "com.lorvatix.castel_test.view.AlertFragment.time.hour";
	public static final String EXTRA_TIME_M =  "com.lorvatix.castel_test.view.AlertFragment.time.minutes";
	private DatePicker mDatePicker ;
	private TimePicker mTimePicker ;
	private Date mDate;
	/**
	 * Calendar-style fields: month is zero-based and hour runs 0 to 23, matching what
	 * DatePicker.init and the 24-hour TimePicker take.
	 */
	int mYear, mMonthOfYear, mDayOfMonth,hour,mMinute;
	private boolean isOKClicked = false;
	private boolean isDateShown = false;
	public int getHour(){
		return hour;
	}
	public int getMinute(){
		return mMinute;
	}
	public boolean isDateShown() {
		return isDateShown;
	}
	public void setDateShown(boolean isDateShown) {
		this.isDateShown = isDateShown;
	}
	public boolean isOKClicked() {
		return isOKClicked;
	}
	protected static final String KEY_INDEX= "index_isdate_shown";
	/**
	 * Static, so setWarningString on one instance changes the title of every dialog built
	 * afterwards.
	 */
	private static String mWarningString = "xxx";
	
	public String getWarningString() {
		return mWarningString;
	}
	
	public void setWarningString(String warningString) {
		mWarningString = warningString;
	}
	
	
	
	/**
	 * The pattern has no time part, so a parsed date is at midnight and hour and mMinute become 0,
	 * overwriting any earlier time; for a March date the month field becomes 2. On a
	 * ParseException every field keeps its old value and only the stack trace is printed.
	 */
	public void setDate(String dateString){
		DateFormat df= new SimpleDateFormat("yyyy-MM-dd");
		try {
			mDate=df.parse(dateString);
			Log.e("guoqz", "setDate");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mDate);
			mYear=calendar.get(Calendar.YEAR);
			mMonthOfYear=calendar.get(Calendar.MONTH);
			mDayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
			hour=calendar.get(Calendar.HOUR_OF_DAY);
			mMinute=calendar.get(Calendar.MINUTE);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Takes year, month, day and seconds from mDate, then overrides hour and minute with the
	 * picked time; mDate is always at midnight here, so seconds are 0. Without a target fragment
	 * nothing is sent.
	 */
	private void setReturns(int resultCode){
		if(getTargetFragment() == null)
			return;
		Intent i = new Intent();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(mDate);
		calendar.set(Calendar.HOUR_OF_DAY,getHour());
		calendar.set(Calendar.MINUTE,getMinute());
		i.putExtra(EXTRA_TAG, isOKClicked() );
		i.putExtra(EXTRA_DATE, calendar.getTime() );
		getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
	}
	
	/**
	 * Unlike setReturns, the date part is today's date from the system clock, and only hour and
	 * minute come from the picker.
	 */
	private void setTimeReturns(int resultCode){
		if(getTargetFragment() == null)
			return;
		Intent i = new Intent();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY,getHour());
		calendar.set(Calendar.MINUTE,getMinute());
		i.putExtra(EXTRA_TAG, isOKClicked() );
		i.putExtra(EXTRA_DATE, calendar.getTime() );
		getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		View v = getActivity().getLayoutInflater()
				.inflate(R.layout.fragment_datepicker__dialog, null);
		
		
		
		mTimePicker=(TimePicker) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage);
		// 24-hour mode makes the picker's hour the same 0 to 23 value as Calendar.HOUR_OF_DAY.
		mTimePicker.setIs24HourView(true);
		// Starts from the time set by setDate, as the date picker does below.
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(mMinute);
		
		mDatePicker=(DatePicker) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_desc);
		Log.e("guoqz", "onCreateDialog");
		// A recreated dialog takes back the saved date, so the picker and OK keep it after rotation.
		if(savedInstanceState!=null && savedInstanceState.getSerializable(EXTRA_DATE)!=null){
			// The saved Date goes through setDate, so the year, month and day fields are filled
			// again before init reads them below; that call also sets hour and mMinute to 0.
			setDate(new SimpleDateFormat("yyyy-MM-dd").format(savedInstanceState.getSerializable(EXTRA_DATE)));
		}
		mDatePicker.init(mYear, mMonthOfYear, mDayOfMonth, 
				new DatePicker.OnDateChangedListener() {
					
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {  
						// The picker's zero-based month is what GregorianCalendar expects, so it
						// passes straight through; the new mDate is at midnight.
						mDate=new GregorianCalendar(year,monthOfYear,dayOfMonth).getTime();
						getArguments().putSerializable(EXTRA_DATE, mDate);
					}
							
					
				});
		
		
		mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// Keeps the fields that setReturns reads in step with the picker.
				mMinute	 = minute;
				hour = hourOfDay;
				getArguments().putInt(EXTRA_TIME_H, hourOfDay);
				getArguments().putInt(EXTRA_TIME_M, minute);
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder
		
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Set before setReturns so the intent carries true under
								// EXTRA_TAG.
								isOKClicked = true;
								setReturns(Activity.RESULT_OK);
								
							}
						})
				.setTitle(getWarningString());
				// On recreation the saved flag replaces whatever setDateShown set.
				if(savedInstanceState!=null){
					isDateShown  = savedInstanceState.getBoolean(KEY_INDEX,  false);
				}
				// Without the flag the dialog shows only the title and OK; the pickers are built
				// but never attached, and OK still sends a result.
				if(isDateShown()){
					builder.setView(v);
				}
				
		
		return builder.create();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    savedInstanceState.putBoolean(KEY_INDEX, isDateShown());
	    // mDate is saved so a recreated dialog can restore it in onCreateDialog.
	    savedInstanceState.putSerializable(EXTRA_DATE, mDate);
	}
	
	
	
	/**
	 * Gives the fragment an empty arguments bundle, which the picker listeners write into; a
	 * fragment made without it would have no bundle for them to use.
	 */
	public static AlertFragment newInstance() {
		
		Bundle args = new Bundle();
		
		
		AlertFragment fragment = new AlertFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	
}
