/*
 * Shows one car's details fetched from the server. onCreateView binds the text views, wires the
 * phone row to the dialer and loads the brand names, then sends the request on a
 * CommonHandlerThread. The reply listener parses the first record and fills the views only while
 * the fragment is visible. The thread's queue is cleared with the views and the thread is quit
 * with the fragment, and each pause broadcasts Action_UpdateMap.
 */
package com.lorvatix.castel_test.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataDetailed;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CarInfoFragment extends Fragment{
	private static final String threadTAG = "CARINFO_TAG";
	/**
	 * Number the dial row calls. It starts as the layout's text and becomes the trimmed server
	 * value once a reply is shown; the click handler reads it at click time.
	 */
	private String phoneNumber;
	private RelativeLayout mRelativeLayout;
	private TextView mDriverPhone;
	private TextView mVehicleNo;
	private TextView mOrgId;
	private TextView mDriver;
	private TextView mCarBand;
	private TextView mDisplacement;
	private TextView mCarStatus;
	private TextView mCurrentLoc;
	/**
	 * Brand names indexed by carType minus one. They are loaded in onCreateView before the request
	 * starts, because the reply handler reads them.
	 */
	private String[] mCarBrandArray;
	private final int dataType = 3;
	 /**
	  * Worker that sends the request. It stays null when no network was available, which is why
	  * both destroy callbacks check it.
	  */
	 CommonHandlerThread mThread;
	
	@Override
	public void onPause() {
		super.onPause();
		sendBroadcastRequest("Action_UpdateMap");
	}
	
	private void sendBroadcastRequest(String action){
		Intent intent = new Intent();
		intent.setAction(action);
		this.getActivity().sendBroadcast(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void getCarInfoRequest(){
		// Without a network the user gets only a toast and no request is made, so the views keep
		// their layout text.
		if(!LoginBll.isNetWorkAvailable(CarInfoFragment.this.getActivity())){
			Toast.makeText(CarInfoFragment.this.getActivity(), CarInfoFragment.this.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
		}else{
			String cid = getActivity().getIntent().getStringExtra("LOCATION_ACTIVITY_CAR_INFO_TAG");
			// Both values are wrapped in double quotes and joined by a bar: for org ID A1 and car
			// id 7 the string is "A1"|"7". The car id comes from the host intent's
			// LOCATION_ACTIVITY_CAR_INFO_TAG extra.
			String		params = "\""
						+ LoginUser.getUser().getOrgID() + "\"|\"" + cid
						+ "\"";
			mThread = new CommonHandlerThread(threadTAG, dataType, getActivity().getApplicationContext(), new Handler(), "getCarInfo", params);
			Log.i("guoqz", "getCarInfo:"+params);
			mThread.setListener(new CommonHandlerThread.Listener() {
				
				@Override
				public void onMessageObtained(String result) {
					if (isVisible()) {
						ToastUtil.showToast(getActivity(), result);
					}
					Log.i("guoqz", "getCarInfoReuslt:"+result);
					JSONTokener jsontokener = new JSONTokener(result);
					try {
						// Reads the first element of the reply's ret array. An empty array or a
						// missing key throws JSONException, which is caught and printed, leaving
						// the views unchanged.
						JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
						JSONArray jArray = jsonobj.getJSONArray("ret");
						CarDataDetailed data = new CarDataDetailed();
						data.setCarDataDetailed(jArray.getJSONObject(0), getActivity());
						
						if (isVisible()) {
							mVehicleNo.setText(data.getVehicleNo());
							mDriverPhone.setText(data.getPhoneNum());
							phoneNumber = data.getPhoneNum().trim();
							mOrgId.setText(data.getOrgName().trim());
							mDriver.setText(data.getDriverName());
							
							Log.i("guoqz", "carType:"+data.getCarType());
							// carType is 1-based into the brand array
							if(data.getCarType() > 0){
								// Out-of-range types clear the text instead of indexing. With a
								// five-name array, carType 5 shows the fifth name, while 6 or 0
								// shows nothing.
								if(data.getCarType() > mCarBrandArray.length){
									mCarBand.setText("");
								}else{
									mCarBand.setText(mCarBrandArray[data.getCarType()-1]);
								}
							}else{
								mCarBand.setText("");
							}
					
							mDisplacement.setText(data.getDisplacement()+"");
							
							// Any status other than online or offline leaves the field blank.
							if(data.getCarStatus() == CarData.STATUS_ONLINE){
								mCarStatus.setText(R.string.online);
							}else if(data.getCarStatus() == CarData.STATUS_OFFLINE){
								mCarStatus.setText(R.string.offline);
							}else{
								mCarStatus.setText("");
							}
							// The location text is not part of the reply. It comes from the host
							// intent's LOCATION_ACTIVITY_CAR_INFO_TAG_LOC_INFO extra.
							mCurrentLoc.setText(getActivity().getIntent().getStringExtra("LOCATION_ACTIVITY_CAR_INFO_TAG_LOC_INFO"));
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			mThread.start();
			mThread.getLooper();
			mThread.queueMessage();
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_car_info, container, false);
		mDriverPhone = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
		mVehicleNo= (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_4);
		mOrgId= (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6);
		mDriver = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_8);
		mDriverPhone = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
		mCarBand = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_13);
		mDisplacement = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_15);
		mCarStatus = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_17);
		mCurrentLoc = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_19);
		mDriverPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mDriverPhone.getPaint().setAntiAlias(true);
		
		phoneNumber = mDriverPhone.getText().toString().trim();
		mRelativeLayout = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_9);
		mRelativeLayout.setClickable(true);
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
				PackageManager pm = getActivity().getPackageManager();
				// Checks that some installed activity handles the dial intent before starting it.
				// Otherwise startActivity would throw ActivityNotFoundException, so a toast is
				// shown instead.
				List<ResolveInfo> activities = pm.queryIntentActivities(i, 0);
				boolean isIntentSafe = activities.size() > 0;
				if(isIntentSafe){
					startActivity(i);
				}else{
					Toast.makeText(getActivity(), 
							"Could not dial", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mCarBrandArray = getResources().getStringArray(R.array.vehcile_brand_array);
		getCarInfoRequest();
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The thread is quit only here. onDestroyView just clears its queue, so the thread lives
		// until the fragment itself is destroyed.
		if (mThread != null) {
			mThread.quit();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mThread != null) {
			mThread.clearQueue();
		}
	}
	
}
