/*
 * Shows the full details of one maintenance reminder. newInstance puts the UUID into the fragment
 * arguments, and onCreate uses it to fetch the record from the ToBeProcessedMaintainessDataArray
 * singleton. onCreateView then copies the record's fields into the labels of
 * fragment_maintain_details. The fragment must therefore be built through newInstance, or
 * getArguments returns null in onCreate.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedMaintainessData;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedMaintainessDataArray;

import java.text.SimpleDateFormat;
import java.util.UUID;

public class MaintainMindingDetailsFragment extends Fragment
{
	/**
	 * Arguments key shared by newInstance and onCreate; it differs from the Intent extra key used
	 * by the details activity.
	 */
	private static final String TAG = "MAINTAIN_MINDING_DETAILS_FRAGMENT";
	
	/**
	 * Formats the next maintenance time with date, hours and minutes.
	 */
	private static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	ToBeProcessedMaintainessData data;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		UUID uuid = (UUID) getArguments().getSerializable(TAG);
		
		// The lookup happens once, in onCreate, so later changes to the singleton are not
		// reflected until the fragment is recreated.
		data = ToBeProcessedMaintainessDataArray.getInstance().getDataFromUUID(uuid);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater pInflater,
			ViewGroup pContainer, Bundle savedInstanceState)
	{
		
		View v = pInflater.inflate(R.layout.fragment_maintain_details, pContainer, false);
		
		TextView carid = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_locate_failed);
		TextView element_value = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed_close);
		TextView driver = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_close);
		TextView current_mile = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_title_mapdata_left);
		TextView current_fee = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_add_to_download_queue);
		TextView next_mile = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_back_no_useable_data);
		TextView next_time = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_close);
		TextView others = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mask_save_energy);
		
		
		// When no record matches the UUID, only the remarks label is cleared and every other label
		// keeps its layout text.
		if(data != null)
		{
			carid.setText(data.getVehicleNo());
			element_value.setText(data.getCompany());
			driver.setText(data.getDriverName());
			// Mileages are shown as the raw value followed by the localized kilometre unit string.
			current_mile.setText(data.getCurrentMaintainMile()+getString(R.string.kilo_metres));
			// The fee label always shows the no-data text; no field of the record is read for it.
			current_fee.setText(R.string.nodata);
			next_mile.setText(data.getNextMaintainMile()+getString(R.string.kilo_metres));
			next_time.setText(dateformat.format(data.getNextKeepDate()));
			others.setText(data.getRemark());
		}
		else
		{
			others.setText("");
		}		
		
		return v; 
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	/**
	 * Wraps the UUID in a Bundle under TAG, since onCreate reads the record from the arguments.
	 */
	public static MaintainMindingDetailsFragment newInstance(UUID uuid)
	{
		Bundle arg = new Bundle();
		arg.putSerializable(TAG, uuid);
		MaintainMindingDetailsFragment f = new MaintainMindingDetailsFragment();
		f.setArguments(arg);
		return f;
	}
}
