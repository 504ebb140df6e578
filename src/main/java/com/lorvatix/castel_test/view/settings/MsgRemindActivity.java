/*
 * Hosts a MsgRemindFragment through SingleFragmentActivity and sets the title bar to the
 * message-reminder settings string.
 */
package com.lorvatix.castel_test.view.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

/**
 * 消息提醒设置Activity
 */
public class MsgRemindActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new MsgRemindFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleTextView().setText(R.string.message_remind_switch_set);
	}

}
