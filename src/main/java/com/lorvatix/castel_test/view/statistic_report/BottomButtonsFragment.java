/*
 * A bottom bar of five radio buttons that reports the chosen button's id to the host activity. On
 * each check change, all five buttons are first repainted with their unselected icon and release
 * colour. The checked one is then repainted with its selected icon and pressed colour, its id is
 * recorded in mCheckedId, and onBottomItemSelected is called. The host activity must implement
 * Callbacks, since onAttach casts it. mCheckedId is kept across recreation through the saved state
 * under key_index.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.navisdk.R;
import com.lorvatix.util.ViewOperate;

public class BottomButtonsFragment extends Fragment {
	/**
	 * 保存按钮
	 */
	protected final static String key_index = "com.lorvatix.castel_test.statistic_report.BottomButtonsFragment";
	/**
	 * 接收按钮的返回
	 */
	public interface Callbacks {
		/**
		 * checkedId is the ID of the checked radio button.
		 */
		void onBottomItemSelected(int checkedId);
	}
	private View mView;
	private RadioGroup mRadioGroup;
	private Context mContext;
	/**
	 * Set from the host activity in onAttach and cleared in onDetach.
	 */
	private Callbacks mCallbacks;
	/**
	 * Id of the last checked button; it stays 0 until a check change or a restore sets it, and the
	 * first-load default does not change it.
	 */
	private int mCheckedId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the saved state lacks the key, the default button's id is used.
		if (savedInstanceState != null) {
			mCheckedId = savedInstanceState.getInt(key_index,
					R.string.nsdk_string_od_resume_download);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement Callbacks.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater
				.inflate(com.lorvatix.castel_obd_cn.R.layout.fragment_five_buttons, parent, false);
		mRadioGroup = (RadioGroup) mView
				.findViewById(R.string.nsdk_string_od_suspend_download);
		// 设置默认选择按钮
		mRadioGroup.check(R.string.nsdk_string_od_resume_download);
		// onCreateView reads the key again, this time with 0 as the fallback.
		if (savedInstanceState != null) {
			mCheckedId = savedInstanceState.getInt(key_index);
		}
		// 判断是否为第一次加载
		if ((mRadioGroup.getCheckedRadioButtonId() == R.string.nsdk_string_od_resume_download)
				&& (savedInstanceState == null)) {
			// 对于第一次加载则加载默认布局
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_resume_download),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_popup_bg));
			// The default button was checked before the listener existed, so that check fired no
			// callback; this block gives it by hand the same selected look that selectRadioBtn
			// would.
			ViewOperate
					.setRdTextColor(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_resume_download),
							getResources()
									.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			// The host is told about the default button only on a fresh creation; after a restore
			// this block is skipped and no callback is made here.
			mCallbacks
					.onBottomItemSelected(R.string.nsdk_string_od_resume_download);
		}
		// 设置radioGroup状态监听器
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							RadioGroup radioGroup, int checkedId) {
						// 初始化未被选中按钮布局
						initBottemRdBtn();
						// 设置按钮
						selectRadioBtn();
						// At this point every button has been reset and the checked one repainted;
						// the reset must come first, or it would wipe the selected style.
						// mCheckedId is updated before the host is told.
						mCheckedId = checkedId;
						mCallbacks.onBottomItemSelected(mCheckedId);
					}
				});
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the last checked id so that onCreate and onCreateView can restore it.
		savedInstanceState.putInt(key_index, mCheckedId);
	}

	/**
	 * 设置按钮资源图片
	 */
	private void selectRadioBtn() {
		// Switches on the group's current checked id; an id matching no case, such as -1 when
		// nothing is checked, leaves every button as the reset left it.
		switch (mRadioGroup.getCheckedRadioButtonId()) {
		case R.string.nsdk_string_od_resume_download:
			// Each case pairs one button with its own selected icon, and all cases use the same
			// pressed text colour.
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_resume_download),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_popup_bg));
			ViewOperate
					.setRdTextColor(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_resume_download),
							getResources()
									.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;
		case R.string.nsdk_string_od_download_all:
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_download_all),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_main_auxiliary_switch));
			ViewOperate
					.setRdTextColor(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_download_all),
							getResources()
									.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;
		case R.string.nsdk_string_od_pause_all:
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_pause_all),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_progressbar_raster_first));
			ViewOperate
					.setRdTextColor(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_pause_all),
							getResources()
									.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;
		case R.string.nsdk_string_od_downloading:
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_downloading),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_route_desc_end_point));
			ViewOperate
					.setRdTextColor(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_downloading),
							getResources()
									.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;
		case R.string.nsdk_string_od_province_and_city:
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_province_and_city),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_loc_progress_bar));
			ViewOperate
					.setRdTextColor(
							(RadioButton) mView
									.findViewById(R.string.nsdk_string_od_province_and_city),
							getResources()
									.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;
		default:
			break;
		}
	}

	/**
	 * 设置按钮未被选中状态
	 */
	private void initBottemRdBtn() {
		// setCompoundDrawables draws a drawable within its own bounds, so each icon first gets
		// bounds of its minimum size; without them the icon would have zero size and not show.
		Drawable drawable1 = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_next_road_progressbar);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		((RadioButton) mView
				.findViewById(R.string.nsdk_string_od_resume_download))
				.setCompoundDrawables(null, drawable1, null, null);
		((RadioButton) mView
				.findViewById(R.string.nsdk_string_od_resume_download))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));
		// Same reset for the second button: the unselected icon goes on top and the text gets the
		// release colour.
		Drawable drawable2 = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_main_auxiliary_guide);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		((RadioButton) mView.findViewById(R.string.nsdk_string_od_download_all))
				.setCompoundDrawables(null, drawable2, null, null);
		((RadioButton) mView.findViewById(R.string.nsdk_string_od_download_all))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));
		Drawable drawable3 = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_popup_pointer_button);
		drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
				drawable3.getMinimumHeight());
		((RadioButton) mView.findViewById(R.string.nsdk_string_od_pause_all))
				.setCompoundDrawables(null, drawable3, null, null);
		((RadioButton) mView.findViewById(R.string.nsdk_string_od_pause_all))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));
		Drawable drawable4 = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_route_desc_bg_below);
		drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
				drawable4.getMinimumHeight());
		((RadioButton) mView.findViewById(R.string.nsdk_string_od_downloading))
				.setCompoundDrawables(null, drawable4, null, null);
		((RadioButton) mView.findViewById(R.string.nsdk_string_od_downloading))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));
		// The fifth button is reset the same way, so after this call no button looks selected.
		Drawable drawable5 = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_loc_progress);
		drawable5.setBounds(0, 0, drawable5.getMinimumWidth(),
				drawable5.getMinimumHeight());
		((RadioButton) mView
				.findViewById(R.string.nsdk_string_od_province_and_city))
				.setCompoundDrawables(null, drawable5, null, null);
		((RadioButton) mView
				.findViewById(R.string.nsdk_string_od_province_and_city))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));
	}

}
