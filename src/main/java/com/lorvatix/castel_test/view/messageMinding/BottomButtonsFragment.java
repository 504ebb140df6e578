/*
 * Shows a bar of four radio buttons and reports each selection to the host activity through the
 * Callbacks interface, which that activity must implement. Styling is done by hand. On every
 * change all four buttons are reset to their released icon and text colour, then the checked one
 * gets its pressed icon and colour, and its id is passed to onBottomItemSelected. mCheckedId holds
 * the last selection and is written to and read from the saved state under key_index. When the
 * view is built without saved state, the default button is styled and reported to the activity
 * before the change listener is registered.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.app.Activity;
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

public class BottomButtonsFragment extends Fragment{
	// 定义碎片Fragment和父Activity之间的通信接口
	public interface Callbacks {
		// 实现滑动监听
		void onProcessingSliding();

		// 实现RadioButton的监听
		void onBottomItemSelected(int resId);
	}

	/**
	 * Bundle key for mCheckedId; onCreate and onCreateView read it and onSaveInstanceState writes
	 * it.
	 */
	protected static final String key_index = "com.lorvatix.castel_test.view.messageMinding.MindingFragmentBottom.java";

	private View v;// 定义view
	private RadioGroup mRadioGroup;// 定义RadioGroup
	private Callbacks mCallbacks;// 借口类定义的变量声明
	/**
	 * Id of the last checked button, compared against the same constants used for the view
	 * lookups; stays 0 until a selection or a saved value arrives.
	 */
	private int mCheckedId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 恢复旋转屏幕前保存的状态
		if (savedInstanceState != null) {
			// If the bundle has no stored value, this falls back to the first button's id.
			mCheckedId = savedInstanceState.getInt(key_index,
					R.string.nsdk_string_od_download_size);
		}
	}

	@Override
	// 使得经该Fragment寄居的Activity实现Callback接口，也就是使得这个Activity具备和该Fragment通信的能力
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement Callbacks;
		// mCallbacks is used from onCreateView on.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment keeps no reference to the activity.
		mCallbacks = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		v = inflater.inflate(com.lorvatix.castel_obd_cn.R.layout.fragment_four_buttons, parent, false);
		// 响应屏幕的再次旋转，例如从横屏旋转为竖屏。
		if (savedInstanceState != null) {
			// Overwrites the value read in onCreate; with no stored key this getInt returns 0.
			mCheckedId = savedInstanceState.getInt(key_index);
		}
		// 选择默认按钮
		mRadioGroup = (RadioGroup) v.findViewById(com.lorvatix.castel_obd_cn.R.id.four_buttons_tag_rg);
		// The first button is checked on every view creation, saved state or not; the listener is
		// not yet registered, so this check reports nothing to the activity.
		mRadioGroup.check(R.string.nsdk_string_od_download_size);
		// 修改对应的Drawable样式
		if (mRadioGroup.getCheckedRadioButtonId() == R.string.nsdk_string_od_download_size
				&& savedInstanceState == null) {
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) v
									.findViewById(R.string.nsdk_string_od_download_size),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_space_search_toilet_disabled));
			ViewOperate
					.setRdTextColor(
							(RadioButton) v
									.findViewById(R.string.nsdk_string_od_download_size),
							getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			// Relies on mCallbacks already being set, which holds because onAttach runs before
			// onCreateView in the fragment lifecycle.
			mCallbacks
					.onBottomItemSelected(R.string.nsdk_string_od_download_size);
		} else if (mRadioGroup.getCheckedRadioButtonId() == R.string.nsdk_string_od_network_unconnected
				&& savedInstanceState == null) {
			ViewOperate
					.setRdDrawableTop(
							(RadioButton) v
									.findViewById(R.string.nsdk_string_od_network_unconnected),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled_night));
			ViewOperate
					.setRdTextColor(
							(RadioButton) v
									.findViewById(R.string.nsdk_string_od_network_unconnected),
							getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			mCallbacks
					.onBottomItemSelected(R.string.nsdk_string_od_network_unconnected);
		}

		// 注册监听
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 颜色全部回值
				initBottemRdBtn();
				selectRadioBtn(mRadioGroup.getCheckedRadioButtonId());

				// 传向父Activity
				mCheckedId = checkedId;
				// mCheckedId tracks the last selection so onSaveInstanceState can store it.
				mCallbacks.onBottomItemSelected(mCheckedId);
			}
		});
		return v;
	}

	@Override
	// 保存当前选中的按钮
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stores the last selection so onCreate and onCreateView can read it back when the
		// fragment is recreated.
		savedInstanceState.putInt(key_index, mCheckedId);
	}

	/**
	 * Gives the button whose id matches value its pressed icon and colour through ViewOperate; any
	 * other id, such as 0, changes nothing.
	 */
	private void selectRadioBtn(int value) {
		/* 对选中的按钮调整样式 */
		switch (value) {
		case R.string.nsdk_string_od_download_size:
			ViewOperate
					.setRdDrawableTop(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_download_size)),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_space_search_toilet_disabled));
			ViewOperate
					.setRdTextColor(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_download_size)),
							getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;

		case R.string.nsdk_string_od_network_unconnected:
			ViewOperate
					.setRdDrawableTop(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_network_unconnected)),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled_night));
			ViewOperate
					.setRdTextColor(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_network_unconnected)),
							getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;

		case R.string.nsdk_string_od_is_wifi_notification:
			ViewOperate
					.setRdDrawableTop(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_is_wifi_notification)),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_ic_turn_left_side_main));
			ViewOperate
					.setRdTextColor(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_is_wifi_notification)),
							getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;

		case R.string.nsdk_string_od_sdcard_error:
			ViewOperate
					.setRdDrawableTop(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_sdcard_error)),
							getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_hud_turn_front));
			ViewOperate
					.setRdTextColor(
							((RadioButton) v
									.findViewById(R.string.nsdk_string_od_sdcard_error)),
							getResources().getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_pressed));
			break;

		default:
			break;
		}
	}

	/**
	 * Returns all four buttons to their released icon and text colour; each drawable is given
	 * bounds of its minimum size because setCompoundDrawables draws with the bounds already set on
	 * the drawable.
	 */
	private void initBottemRdBtn() {
		// 4개의 버튼의 색을 원래의 것으로 전환하기 위한 사용자함수
		Drawable drawable = getResources()
				.getDrawable(
						R.drawable.nsdk_drawable_rg_space_search_service_area_normal);
		// Without these bounds the drawable has empty bounds and the icon does not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		((RadioButton) v.findViewById(R.string.nsdk_string_od_download_size))
				.setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v.findViewById(R.string.nsdk_string_od_download_size))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));

		drawable = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		((RadioButton) v
				.findViewById(R.string.nsdk_string_od_network_unconnected))
				.setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v
				.findViewById(R.string.nsdk_string_od_network_unconnected))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));

		drawable = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		((RadioButton) v
				.findViewById(R.string.nsdk_string_od_is_wifi_notification))
				.setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v
				.findViewById(R.string.nsdk_string_od_is_wifi_notification))
				.setTextColor(getResources().getColor(
						com.lorvatix.castel_obd_cn.R.color.bottom_text_release));

		drawable = getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_hud_turn_dest);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		((RadioButton) v.findViewById(R.string.nsdk_string_od_sdcard_error))
				.setCompoundDrawables(null, drawable, null, null);
		((RadioButton) v.findViewById(R.string.nsdk_string_od_sdcard_error))
				.setTextColor(getResources()
						.getColor(com.lorvatix.castel_obd_cn.R.color.bottom_text_release));
	}

}
