/*
 * Settings screen for warning and fault push. The two switches start from the GlobalData flags,
 * and their listeners write each change to both the GlobalData flag and a SharedPreferences key.
 * Turning either switch on also zeroes its pending message count. Other code reads these flags,
 * for example the warning fragment, which cancels its notification when the warning flag is set.
 */
package com.lorvatix.castel_test.view.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.defined_elements.SwitchButton;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.SpUtil;

/**
 * 消息提示(提示方式)设置Fragment
 */
public class MsgRemindFragment extends Fragment {

	private LoginUser mUser;
	private SwitchButton mWarningSB, mBreakSB, mMaintainSB, mOthersSB;
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = LoginUser.getUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_msg_remind_set, container,
				false);

		mWarningSB = (SwitchButton) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_update_suspend_alert);
		mBreakSB = (SwitchButton) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_update_complete_alert0);
		mMaintainSB = (SwitchButton) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_title_downloading);
		mOthersSB = (SwitchButton) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update_all);
		SpUtil.getInstance();
		// sp is assigned before any listener is attached, because the listeners write through it.
		sp = SpUtil.getSharePerference(getActivity());
		// The initial checked states are set before the listeners are attached, so these
		// setChecked calls neither write preferences nor reset counts.
		if (GlobalData.mIsPushWarnMessage) {
			mWarningSB.setChecked(true);
		} else {
			mWarningSB.setChecked(false);
		}

		if (GlobalData.mIsPushBreakMessage) {
			mBreakSB.setChecked(true);
		} else {
			mBreakSB.setChecked(false);
		}

		mWarningSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Reads the switch's own state, which matches isChecked. The value is stored under
				// "warn_message_key" so the choice survives a restart.
				if (!mWarningSB.isChecked()) {
					Log.e("guoqz", "取消警情推送");
					GlobalData.mIsPushWarnMessage = false;
					SpUtil.getInstance();
					SpUtil.setBooleanSharedPerference(sp, "warn_message_key", false);
				} else {
					Log.e("guoqz", "选择警情推送");
					GlobalData.mIsPushWarnMessage = true;
					// Zeroing this count makes the next WarningMindingFragment.onCreateView fetch
					// the alarm list instead of only cancelling a notification.
					GlobalData.mWarningMessageNumber = 0;
					SpUtil.getInstance();
					SpUtil.setBooleanSharedPerference(sp, "warn_message_key", true);
				}
			}
		});
		mBreakSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!mBreakSB.isChecked()) {
					Log.e("guoqz", "取消故障推送");
					GlobalData.mIsPushBreakMessage = false;
					SpUtil.getInstance();
					SpUtil.setBooleanSharedPerference(sp, "break_message_key", false);
				} else {
					Log.e("guoqz", "选择故障推送");
					GlobalData.mIsPushBreakMessage = true;
					// Same as the warning switch, but for the fault flag, its pending count and
					// "break_message_key".
					GlobalData.mBreakMessageNumber = 0;
					SpUtil.getInstance();
					SpUtil.setBooleanSharedPerference(sp, "break_message_key", true);
				}
			}
		});
		return v;
	}

	private void sendBroadcastCmd(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
