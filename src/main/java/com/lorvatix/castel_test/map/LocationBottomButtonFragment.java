/*
 * Shows a bottom bar of three radio buttons and reports the chosen one to the hosting activity
 * through the Callbacks interface. onAttach casts the activity to Callbacks, so the host must
 * implement it, and onDetach clears the reference. When the view is first built, a loc_service
 * button that starts out checked is styled as pressed and reported once. After that, each checked
 * change resets all three buttons, highlights the new one, records its id in mCheckedId and
 * forwards it to the host. mCheckedId is written to the saved-state bundle under key_index and
 * read back when the fragment is recreated.
 */
package com.lorvatix.castel_test.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvatix.util.ViewOperate;

public class LocationBottomButtonFragment extends Fragment{
	
	 /**
	  * Bundle key under which mCheckedId is saved in onSaveInstanceState and read back in onCreate
	  * and onCreateView.
	  */
	 protected static final String key_index = "com.lorvatix.castel_test.googleMap.LocationBottomButtonFragment";
	 /**
	  * Resource id of the last button reported to the host; it stays 0 until a checked change or a
	  * restore sets it.
	  */
	 private int mCheckedId = 0;
	 /**
	  * Set in onAttach and cleared in onDetach, so the host can only be notified while the
	  * fragment is attached.
	  */
	 private Callbacks mCallbacks;
	 private RadioGroup mRadioGroup;
	 private DialogFragment mDialogFragment;
	 private DatePickerFragmetVertical2 mDatePickerFragment;
	 /**
	  * Root view from onCreateView; selectRadioBtn and initBottemRdBtn find the buttons through
	  * it, so they can only run after the view is inflated.
	  */
	 private View v;
	 
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			 // On recreation this restores the checked id; the second argument is only the
			 // fallback value used when the key is missing.
			 mCheckedId = savedInstanceState.getInt(key_index, 
						com.baidu.navisdk.R.string.nsdk_string_od_resume_download);
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		 v = inflater.inflate(com.lorvatix.castel_obd_cn.R.layout.fragment_three_button, parent, false);
		 mRadioGroup = (RadioGroup) v.findViewById(com.lorvatix.castel_obd_cn.R.id.radio_group);
		 if (savedInstanceState != null) {
				// Reads the same key again; this getInt has no fallback, so it returns 0 when the
				// key is absent.
				mCheckedId = savedInstanceState.getInt(key_index);
		 }
		 mDatePickerFragment = new DatePickerFragmetVertical2();
		 RadioButton drivebutton = (RadioButton) mRadioGroup.findViewById(com.lorvatix.castel_obd_cn.R.id.drive_tril);
		 
		 
		 // This runs only on a first creation (no saved state) and only when loc_service is
		 // already checked right after inflation; restored instances skip it so the host is not
		 // told about this selection again.
		 if(mRadioGroup.getCheckedRadioButtonId() == com.lorvatix.castel_obd_cn.R.id.loc_service
				 && savedInstanceState == null){
			ViewOperate.setRdDrawableTop((RadioButton)v.findViewById(com.lorvatix.castel_obd_cn.R.id.loc_service), getResources().getDrawable(
						com.baidu.navisdk.R.drawable.nsdk_drawable_rg_popup_bg));
			ViewOperate.setRdTextColor((RadioButton)v.findViewById(com.lorvatix.castel_obd_cn.R.id.loc_service),
					getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			// The listener is attached only afterwards, so onCheckedChanged does not see this
			// initial selection and it has to be reported here.
			mCallbacks.onBottomItemSelected(com.lorvatix.castel_obd_cn.R.id.loc_service);
		 }
		 
		 mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The order matters: all buttons are reset first, then the checked one is
					// highlighted, so only the newly checked button keeps the pressed look.
					initBottemRdBtn();
					selectRadioBtn();
					mCheckedId = checkedId;
					mCallbacks.onBottomItemSelected(checkedId);
				}
				
			});
		 return v;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks)activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt(key_index, mCheckedId);
	}
	
	/**
	 * The hosting activity must implement this; it receives the resource id of the selected radio
	 * button.
	 */
	public interface Callbacks{
		void onBottomItemSelected(int redio);
	}
	
	/**
	 * Gives the checked button its pressed top icon and pressed text color. Any other id,
	 * including no selection (-1), leaves every button as initBottemRdBtn set it.
	 */
	private void selectRadioBtn() {
		switch (mRadioGroup.getCheckedRadioButtonId()) {
		case com.lorvatix.castel_obd_cn.R.id.loc_service:
			ViewOperate.setRdDrawableTop((RadioButton)v.findViewById(com.lorvatix.castel_obd_cn.R.id.loc_service), getResources().getDrawable(
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_popup_bg
					));
			ViewOperate.setRdTextColor((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.loc_service), 
					getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed)
					);
			break;
		case com.lorvatix.castel_obd_cn.R.id.electronic_fence:
			ViewOperate.setRdDrawableTop((RadioButton)v.findViewById(com.lorvatix.castel_obd_cn.R.id.electronic_fence), getResources().getDrawable(
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routedetail_horizontal
					));
			ViewOperate.setRdTextColor((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.electronic_fence), 
					getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed)
					);
			break;
		case com.lorvatix.castel_obd_cn.R.id.drive_tril:
			ViewOperate.setRdDrawableTop((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.drive_tril), getResources().getDrawable(
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_disabled
					));
			ViewOperate.setRdTextColor((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.drive_tril), 
					getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed)
					);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Puts all three buttons back in the unselected style, with a normal top icon and white text,
	 * before selectRadioBtn marks one as pressed.
	 */
	private void initBottemRdBtn() {
		Drawable drawable = getResources().getDrawable(
				com.baidu.navisdk.R.drawable.nsdk_drawable_rg_next_road_progressbar
				);
		// setCompoundDrawables draws nothing unless bounds are set, so each icon is given its own
		// minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.loc_service)).setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.loc_service)).setTextColor(getResources().getColor(com.lorvatix.castel_obd_cn.R.color.whites));
		drawable = getResources().getDrawable(
				com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_route_plan_night
				);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.electronic_fence)).setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.electronic_fence)).setTextColor(getResources().getColor(com.lorvatix.castel_obd_cn.R.color.whites));
		
		drawable = getResources().getDrawable(
				com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal
				);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.drive_tril)).setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v.findViewById(com.lorvatix.castel_obd_cn.R.id.drive_tril)).setTextColor(getResources().getColor(com.lorvatix.castel_obd_cn.R.color.whites));
	}
}
