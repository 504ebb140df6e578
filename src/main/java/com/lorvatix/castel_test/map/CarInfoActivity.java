/*
 * Single-fragment screen that hosts a CarInfoFragment, turns on the action bar display and sets
 * the car-info title.
 */
package com.lorvatix.castel_test.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

public class CarInfoActivity extends SingleFragmentActivity{

	@Override
	protected Fragment createFragment() {
		return new CarInfoFragment();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarDisply(true);
		getTitleTextView().setText(R.string.carInfo);
	}

}
