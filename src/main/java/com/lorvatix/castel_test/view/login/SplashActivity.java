/*
 * Gives SingleFragmentActivity a SplashFragment to host, and calls setActionBarDisply(false) while
 * creating it.
 */
package com.lorvatix.castel_test.view.login;

import android.support.v4.app.Fragment;

import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

/**
 * 启动画面Activity：承载SplashFragment，是应用的入口
 */
public class SplashActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		setActionBarDisply(false);
		return new SplashFragment();
	}
}
