/*
 * Hosts CastelHomePageFragment through SingleFragmentActivity. The action bar is shown with a
 * custom layout and no title, and this is set up only after the base onCreate has run.
 */
package com.lorvatix.castel_test.view.homePage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

public class HomePageActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new CastelHomePageFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarDisply(true);
		getSupportActionBar().setCustomView(R.layout.menu_layout_custom);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

}
