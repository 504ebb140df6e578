/*
 * A dialog that asks for a time of day with a 24-hour picker, shown only when isDateShown is set,
 * and returns the picked time as text to its target fragment. Create it with newInstance, because
 * the time listener writes into the arguments bundle, and call setTime to preset the picker. The
 * listener keeps hour and mMinute in step with the picker; OK sets isOKClicked and calls the
 * target's onActivityResult with RESULT_OK, the flag under EXTRA_TAG and the time text under
 * EXTRA_TIME. Only the show-picker flag is saved across recreation.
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
import android.widget.TimePicker;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.util.CharUtil;
import com.lorvatix.util.PatternUtil;

import java.util.Calendar;

public class AlertTimeFragment extends DialogFragment{
	public static final String EXTRA_TAG = "com.lorvatix.castel_test.view.AlertTimeFragment";
	public static final String EXTRA_TIME =  "com.lorvatix.castel_test.view.AlertTimeFragment.time";
	public static final String EXTRA_TIME_H =  "com.lorvatix.castel_test.view.AlertTimeFragment.time.hour";
	public static final String EXTRA_TIME_M =  "com.lorvatix.castel_test.view.AlertTimeFragment.time.minutes";
	private TimePicker mTimePicker ;
	int hour,mMinute;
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
	 * Static, so the title set on one instance is used by every dialog built afterwards.
	 */
	private static String mWarningString = "xxx";
	
	public String getWarningString() {
		return mWarningString;
	}
	
	public void setWarningString(String warningString) {
		mWarningString = warningString;
	}
	
	
	
	/**
	 * A string with a colon is run through PatternUtil with a digit pattern; the hour is read from
	 * the first two characters of what comes back and the minute from the last two. A string
	 * without a colon gives 0:00, and a result shorter than two characters makes substring throw.
	 */
	public void setTime(String timeString){
		Log.e("guoqz", "time:"+timeString);
			if(timeString.contains(":")){
				String s=PatternUtil.returnPatternString(timeString, "[0-9]");
				hour=Integer.parseInt(s.substring(0, 2));
				mMinute=Integer.parseInt(s.substring(s.length()-2, s.length()));
			}else{
				hour=0;
				mMinute=0;
			}
	}
	
	
	
	private void setTimeReturns(int resultCode){
		if(getTargetFragment() == null)
			return;
		Intent i = new Intent();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY,getHour());
		calendar.set(Calendar.MINUTE,getMinute());
		i.putExtra(EXTRA_TAG, isOKClicked() );
		// The text is each field passed through CharUtil.charAligned and joined with a colon.
		i.putExtra(EXTRA_TIME, CharUtil.charAligned(getHour())+":"+CharUtil.charAligned(getMinute()) );
		getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		View v = getActivity().getLayoutInflater()
				.inflate(R.layout.fragment_timepicker_dialog, null);
		
		
		
		mTimePicker=(TimePicker) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage);
		mTimePicker.setIs24HourView(true);
		// The picker starts from the values setTime gave, or 0:00 if it was never called.
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(mMinute);
		mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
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
								// Set before setTimeReturns so the intent carries true under
								// EXTRA_TAG.
								isOKClicked = true;
								setTimeReturns(Activity.RESULT_OK);
								
							}
						})
				.setTitle(getWarningString());
				// On recreation the saved flag replaces whatever setDateShown set.
				if(savedInstanceState!=null){
					isDateShown  = savedInstanceState.getBoolean(KEY_INDEX,  false);
				}
				// Without the flag the dialog shows only the title and OK, and OK still sends a
				// result.
				if(isDateShown()){
					builder.setView(v);
				}
				
		
		return builder.create();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    // Only the flag is saved; after recreation hour and mMinute start at 0 unless setTime is
	    // called again.
	    savedInstanceState.putBoolean(KEY_INDEX, isDateShown());
	}
	
	
	
	/**
	 * Gives the fragment an empty arguments bundle, which the time listener writes into.
	 */
	public static AlertTimeFragment newInstance() {
		Bundle args = new Bundle();
		AlertTimeFragment fragment = new AlertTimeFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	
}
