package com.lorvatix.castel_test.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatix.castel_obd_cn.R;

/**
 * Shows the splash layout for SPLASH_DISPLAY_TIME (1000 ms), then switches to LoginActivity.
 */
public class SplashFragment extends Fragment{
	
	// 设置启动画面显示的时间（毫秒）
    private final int SPLASH_DISPLAY_TIME = 1000;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstance) {
		View v = inflater.inflate(R.layout.fragment_splash, parent, false);
		/* show the splash img for a while and then enter next activity */
		new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
				// left before the delay ran out: the fragment has no activity any more
				if (getActivity() == null) {
					return;
				}
				Intent mainIntent = new Intent(getActivity(),
						LoginActivity.class);
				getActivity().startActivity(mainIntent);
				// Finishing the host activity takes the splash off the back stack, so Back from
				// login does not return here.
				getActivity().finish();
		}
		}, SPLASH_DISPLAY_TIME);
		return v;
	}
}
