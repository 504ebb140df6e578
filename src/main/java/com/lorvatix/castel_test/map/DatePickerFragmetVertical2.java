/*
 * Lets the user pick one date and a start and end time of day for a trail search, and keeps each
 * choice in GlobalData so a new instance of the fragment shows the last values. onCreateView sets
 * the calendar to the current moment, then initData fills the three fields from GlobalData or,
 * where a value is still null, from that moment, and writes it back to GlobalData. Each field
 * opens a date or time dialog that targets this fragment with its own request code.
 * onActivityResult routes the answer by that code, and a time is accepted only when
 * isTimeRequirements finds the start no later than the end.
 */
package com.lorvatix.castel_test.map;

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
import com.lorvatix.castel_test.view.AlertTimeFragment;
import com.lorvatix.castel_test.view.statistic_report.AlertDateFragment;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.CharUtil;
import com.lorvatix.util.PatternUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragmetVertical2 extends Fragment{
	private static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
	private static final int REQUEST_CODE_TIME_START = 0;
	private static final int REQUEST_CODE_TIME_END = 1;
	/**
	 * Distinguishes the date dialog's result from the two time results in onActivityResult; the
	 * start and end times share one AlertTimeFragment field, so only the request code tells them
	 * apart.
	 */
	private static final int REQUEST_CODE_DATE = -1;
	private static final String TAG = "guoqz";
	
	private EditText mDatePickerView;
	private EditText mTimePickerViewStart;
	private EditText mTimePickerViewEnd;
	/**
	 * Created in the constructor but reset to the current moment in onCreateView, so initData
	 * reads the hour and minute at view creation.
	 */
	private Calendar mCalendar;
	private Date defaultDate;

	private AlertDateFragment alert_d;
	private AlertTimeFragment alert_t;
	
    public DatePickerFragmetVertical2() {
    	mCalendar = Calendar.getInstance();
	}

	protected int getLayoutResId() {
        return R.layout.fragment_datepicker_vertical;
    }

	/**
	 * Must run after defaultDate and mCalendar are set in onCreateView, because the null branches
	 * read both; a GlobalData value that is already set wins over the current clock.
	 */
	private void initData(){
		if(GlobalData.mTrailSearchDate == null){
			mDatePickerView.setText(dateformat.format(defaultDate));
			GlobalData.mTrailSearchDate = dateformat.format(defaultDate);
		}else{
			mDatePickerView.setText(GlobalData.mTrailSearchDate);
		}
		if(GlobalData.mTrailSearchStartTime == null){
			mTimePickerViewStart.setText(CharUtil.charAligned(mCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + CharUtil.charAligned(mCalendar.get(Calendar.MINUTE)));
			// Stores the start field's text rather than a separate value, so GlobalData and the
			// field hold the same string.
			GlobalData.mTrailSearchStartTime = mTimePickerViewStart.getText().toString();
			Log.i(TAG, "StartTime:" + GlobalData.mTrailSearchStartTime);
		}else{
			mTimePickerViewStart.setText(GlobalData.mTrailSearchStartTime + " ");
			Log.i(TAG, "StartTime2:" + GlobalData.mTrailSearchStartTime);
		}
		if(GlobalData.mTrailSearchEndTime == null){
			mTimePickerViewEnd.setText(CharUtil.charAligned(mCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + CharUtil.charAligned(mCalendar.get(Calendar.MINUTE)));
			GlobalData.mTrailSearchEndTime = mTimePickerViewEnd.getText().toString();
			Log.i(TAG, "EndTime:" + GlobalData.mTrailSearchEndTime);
		}else{
			mTimePickerViewEnd.setText(GlobalData.mTrailSearchEndTime);
			Log.i(TAG, "EndTime2:" + GlobalData.mTrailSearchEndTime);
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
		View v = inflater.inflate(getLayoutResId(), parent, false);
		mDatePickerView = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_not_loc);
		mTimePickerViewStart = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip);
		mTimePickerViewEnd = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		
		// Sets the calendar before initData, so a first run defaults start and end to the same
		// current hour and minute, which passes the start-not-after-end check.
		defaultDate = new Date();
		mCalendar.setTime(defaultDate);
		defaultDate = mCalendar.getTime();
        initData();
		final FragmentManager fm_d = getActivity().getSupportFragmentManager();	
    	alert_d = AlertDateFragment.newInstance();
    	alert_d.setDateShown(true);
       
    	final FragmentManager fm_t = getActivity().getSupportFragmentManager();	
    	alert_t = AlertTimeFragment.newInstance();
    	alert_t.setDateShown(true);
		
		// Each listener shows the pending dialog and then replaces the field with a fresh,
		// untargeted instance. The shown dialog keeps this fragment as its target and answers
		// through onActivityResult.
		mDatePickerView.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				if(alert_d.getTargetFragment() == null){
					alert_d.setTargetFragment(DatePickerFragmetVertical2.this, REQUEST_CODE_DATE);
					alert_d.setWarningString(getString(R.string.date_picker_start));
					// Seeds the dialog with the date now shown, in yyyy-MM-dd form.
					alert_d.setDate(mDatePickerView.getText().toString());
					alert_d.show(fm_d,"succeed");
					alert_d = AlertDateFragment.newInstance();
					alert_d.setDateShown(true);
				}				
			}
        	
        });
        
        mTimePickerViewStart.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				if(alert_t.getTargetFragment() == null){
					alert_t.setTargetFragment(DatePickerFragmetVertical2.this, REQUEST_CODE_TIME_START);
					alert_t.setWarningString(getString(R.string.date_picker_start));
					alert_t.setTime(mTimePickerViewStart.getText().toString());					
					alert_t.show(fm_t,"succeed");
					alert_t = AlertTimeFragment.newInstance();
					alert_t.setDateShown(true);
				}				
			}
        	
        });
        
        mTimePickerViewEnd.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				// Uses the same alert_t field as the start listener; REQUEST_CODE_TIME_END is what
				// routes the answer to the end field.
				if(alert_t.getTargetFragment() == null){
					alert_t.setTargetFragment(DatePickerFragmetVertical2.this, REQUEST_CODE_TIME_END);
					alert_t.setWarningString(getString(R.string.date_picker_end));
					alert_t.setTime(mTimePickerViewEnd.getText().toString());
					
					alert_t.show(fm_t,"succeed");
					alert_t = AlertTimeFragment.newInstance();
					alert_t.setDateShown(true);
				}				
			}
        	
        });
		
		
		
		return v;
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or otherwise non-OK dialog leaves both the fields and GlobalData unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
       switch (requestCode) {
       case REQUEST_CODE_DATE:
           // The boolean extra marks a confirmed choice; without it the returned date is ignored.
           if(data.getBooleanExtra("com.lorvatix.castel_test.view.AlertDateFragment", false)){
				Date date=new Date();
				date = (Date)data.getSerializableExtra("com.lorvatix.castel_test.view.AlertDateFragment.date");
				Log.e(TAG,"start date:"+dateformat.format(date));
				mDatePickerView.setText(dateformat.format(date));
				GlobalData.mTrailSearchDate = dateformat.format(date);
			}
           break;
       case REQUEST_CODE_TIME_START:
    	   if(data.getBooleanExtra("com.lorvatix.castel_test.view.AlertTimeFragment", false)){
				String time = data.getStringExtra("com.lorvatix.castel_test.view.AlertTimeFragment.time");
				Log.e(TAG,"start time:"+time);
				// The new start time is checked against the end time currently shown. If it is
				// later, isTimeRequirements shows a toast, and the field and GlobalData keep their
				// old value.
				if(isTimeRequirements(time, mTimePickerViewEnd.getText().toString())){
					GlobalData.mTrailSearchStartTime = time;
					mTimePickerViewStart.setText(time);
				}
			}
           break;
       case REQUEST_CODE_TIME_END:
    	   if(data.getBooleanExtra("com.lorvatix.castel_test.view.AlertTimeFragment", false)){
				String time = data.getStringExtra("com.lorvatix.castel_test.view.AlertTimeFragment.time");
				Log.e(TAG,"end time:"+time);
				// Mirrors the start case: the new end time is checked against the start time
				// currently shown.
				if(isTimeRequirements(mTimePickerViewStart.getText().toString(), time)){
					GlobalData.mTrailSearchEndTime = time;
					mTimePickerViewEnd.setText(time);
				}
			}
           break;
        default:
            break;
       }
    }
    
    /**
     * Returns false without a toast when either string lacks a colon. Each string is reduced by
     * PatternUtil.returnPatternString with a digit pattern. Its first two characters are read as
     * hours and its last two as minutes. For example, if that reduction gives "0830" and "1705",
     * then 8*60+30=510 and 17*60+5=1025, so the check passes. Equal times also pass, because only
     * a strictly later start is rejected.
     */
    private boolean isTimeRequirements(String start, String end){
    	if(start.contains(":") && end.contains(":")){
        	start = PatternUtil.returnPatternString(start, "[0-9]");
        	end = PatternUtil.returnPatternString(end, "[0-9]");
        	int min_s = Integer.parseInt(start.substring(0, 2)) * 60 + Integer.parseInt(start.substring(start.length() - 2, start.length()));
        	int min_e = Integer.parseInt(end.substring(0, 2)) * 60 + Integer.parseInt(end.substring(end.length() - 2, end.length()));
        	if(min_s > min_e){
        		Toast.makeText(getActivity(), getActivity().getString(R.string.select_time_err_type1), Toast.LENGTH_SHORT).show();
        		return false;
        	}
        	return true;
        }
    	return false;
    }
}
