/*
 * Offers a start and an end date-time field, each formatted yyyy-MM-dd HH:mm, and lets the host
 * read both through getters. Tapping a row or its field opens an AlertFragment seeded with the
 * current moment and targeted at this fragment. onActivityResult writes the picked date into the
 * matching field. For the end field, it also passes the date to the DateProcessor singleton and
 * runs process(). The two values are not checked against each other here.
 */
package com.lorvatix.castel_test.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.DateProcessor;
import com.lorvatix.castel_test.view.AlertFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePickerFragmetVertical_No_Limits extends Fragment{
	private static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final int REQUEST_CODE_TEXT_START = 0;
	private static final int REQUEST_CODE_TEXT_END = 1;
	
	private EditText mStartTime;
	private EditText mEndTime;
	
	private AlertFragment alert;
	
    public DatePickerFragmetVertical_No_Limits() {
	}
	
	
	/**
	 * Returns null until onCreateView has run.
	 */
	public EditText getStartTime() {
		return mStartTime;
	}


	public EditText getEndTime() {
		return mEndTime;
	}


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_datepicker_vertical_two, parent, false);
		LinearLayout startTimeLine = (LinearLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_new_guide_title);
		LinearLayout endTiemLine = (LinearLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_new_guide_content);
		mStartTime = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip);
		mEndTime = (EditText) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		final FragmentManager fm = getActivity().getSupportFragmentManager();	
    	alert = AlertFragment.newInstance();
    	alert.setDateShown(true);
    	
    	// The surrounding rows forward taps to the EditText through performClick, so a tap
    	// anywhere on a row goes through the field's listener and its dialog guard.
    	startTimeLine.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				DatePickerFragmetVertical_No_Limits.this.mStartTime.performClick();				
			}
        	
        });
    	
    	endTiemLine.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				DatePickerFragmetVertical_No_Limits.this.mEndTime.performClick();				
			}
        	
        });
		
		mStartTime.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				if(alert.getTargetFragment() == null){
					alert.setTargetFragment(DatePickerFragmetVertical_No_Limits.this, REQUEST_CODE_TEXT_START);
					// Starts from today: the dialog returns the date it was given or one the user picked.
					alert.setDate(dateformat.format(new Date()));
					alert.setWarningString(getString(R.string.date_picker_start));
					alert.show(fm,"succeed");
					// Both fields share this one pending dialog field; the request code set just
					// above is what tells the two results apart.
					alert = AlertFragment.newInstance();
					alert.setDateShown(true);
				}				
			}
        	
        });
        
        mEndTime.setOnClickListener(new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				if(alert.getTargetFragment() == null){
					alert.setTargetFragment(DatePickerFragmetVertical_No_Limits.this, REQUEST_CODE_TEXT_END);
					// Like the start field, the end dialog is seeded with the current moment, not
					// with the text already in the field.
					alert.setDate(dateformat.format(new Date()));
					alert.setWarningString(getString(R.string.date_picker_end));
					alert.show(fm,"succeed");
					alert = AlertFragment.newInstance();
					alert.setDateShown(true);
				}				
			}
        	
        });
		
		
		
		return v;
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Date date = new Date();
        // Non-OK results return before any extra is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        
        // Both request codes read the same two extras. A result without the confirm flag changes
        // nothing.
        boolean isClicked = data.getBooleanExtra("com.lorvatix.castel_test.view.AlertFragment", false);
        date = (Date)data.getSerializableExtra("com.lorvatix.castel_test.view.AlertFragment.date");
        
        
        if(isClicked == true){
        	 switch (requestCode) {
             case REQUEST_CODE_TEXT_START:
                 
                 // The start date only updates the field; DateProcessor is not told of it.
                 mStartTime.setText(dateformat.format(date));
                 break;
             case REQUEST_CODE_TEXT_END:
                 // The end date is handed to DateProcessor before process() is called, so the
                 // processing sees the new value.
                 DateProcessor.getInstance().setEndReturnDate(date);
                 DateProcessor.getInstance().process();
                 mEndTime.setText(dateformat.format(date));
             default:
                 break;
            }
        }
        
    }
    
}
