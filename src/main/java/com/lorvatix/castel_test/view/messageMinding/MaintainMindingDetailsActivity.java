/*
 * Hosts MaintainMindingDetailsFragment for the reminder whose UUID arrives in the launching
 * Intent, and sets the screen title.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

import java.util.UUID;

public class MaintainMindingDetailsActivity extends SingleFragmentActivity
{

	@Override
	protected Fragment createFragment()
	{
		UUID uuid = (UUID) getIntent().getSerializableExtra(TAG);
		
		return MaintainMindingDetailsFragment.newInstance(uuid);
	}

	/**
	 * Must equal MainTainMindingFragment.TAG, which is the key that fragment writes the UUID
	 * under.
	 */
	private static final String TAG = "MaintainMindingFragment_3";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getTitleTextView().setText(R.string.maintain_look);
	}
	
	

}
