/*
 * Shows the about screen: SingleFragmentActivity hosts the AboutFragment returned by
 * createFragment, and onCreate, after the base activity's own onCreate, sets the title text view
 * to the about string resource.
 */
package com.lorvatix.castel_test.view.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

/**
 * 关于Activity
 */
public class AboutActivity extends SingleFragmentActivity {

	/**
	 * Supplies the about fragment to SingleFragmentActivity.
	 */
	@Override
	protected Fragment createFragment() {
		return new AboutFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleTextView().setText(R.string.about);
	}
}
