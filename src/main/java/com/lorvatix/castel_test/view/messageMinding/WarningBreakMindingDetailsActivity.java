/*
 * Shows one warning or break-reminder record as a marker on a map, with an info window listing
 * vehicle, driver, time, type and address. createFragment reads the record from the intent extras
 * and, from the static LoginActivity.isUserGoogleMap flag, picks a Google or a Baidu map fragment.
 * That fragment then calls back into onMapReady or onBaiduMapViewCreatedCallback, which center the
 * map on the record and add a marker. Each info window build re-inflates its view and rebinds the
 * shared TextView fields. The address arrives later, from an AsyncTask (Google) or a Baidu reverse
 * geocode, and is written into whichever mLocValue is current at that moment.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.googleMap.GoogleMapLocationFragment;
import com.lorvatix.castel_test.map.BaiduMap.BaiduMapFragment;
import com.lorvatix.castel_test.networkconnection.LocationInfoFetchr;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningBreaksData;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.info.BreakRemindData;
import com.lorvatix.util.Gps2Baidu;
import com.lorvatix.util.WarningDetailUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WarningBreakMindingDetailsActivity extends SingleFragmentActivity implements 
BaiduMapFragment.Callbacks ,GoogleMapLocationFragment.Callbacks{
	
    /**
     * Vertical offset for the Baidu InfoWindow, taken from the inforwindows_bottom dimension and
     * negated in onCreate.
     */
    private int spaceInt ;
    /**
     * These views are reassigned on every info window build, so they always point into the most
     * recently inflated window.
     */
    private TextView mCarIdValue;
    private TextView mDriverNameValue;
    private TextView mLocValue;
    private TextView mTimeValue;
    private TextView mTypeValue;
    private TextView mWarningBreakTAG;
    
    private LatLng mBaiduCenterLatLng;
	private Fragment mMapFragment;
    private BaiduMap mBaiduMap = null;
    private com.google.android.gms.maps.model.LatLng mGoogleCenterLatLng;
    private myInfoWindowAdapter myadapter;
    
    private Bundle mState;
    private static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private BreakRemindData mBreakRemindData;
    private ToBeProcessedWarningBreaksData mWarningData;
    
    private ArrayList<ToBeProcessedWarningBreaksData> mDataArray;
    /**
     * Last address returned by getLocationTask, starting as a single space; a new Google info
     * window shows this value until its own lookup finishes.
     */
    private String locString = " ";
    private String mName = "";
    private boolean isShowWarning = true;//显示选择预警或者故障
    
	@Override
	protected Fragment createFragment() {
		// The "Key" extra must be present. "Warning" selects the ToBeProcessedWarningBreaksData
		// payload, and any other value makes "Value" be read as a serializable BreakRemindData.
		mName =	getIntent().getStringExtra("Key");
		Log.i("guoqz", "name:"+mName);
		if(mName.equals("Warning")){
			isShowWarning = true;
			mWarningData =	(ToBeProcessedWarningBreaksData) getIntent().getSerializableExtra("Value");
		}else{
			isShowWarning = false; 
			mBreakRemindData = (BreakRemindData) getIntent().getSerializableExtra("Value");
		}
		  
		 // Uses the same static flag as isGoogleServiceOK, so this choice always matches the Baidu
		 // SDK initialization in onCreate.
		 if(!isGoogleServiceOK()){
			 mMapFragment = new BaiduMapFragment();
		 }else{
			 mMapFragment = new GoogleMapLocationFragment();
		 }
		 
		return mMapFragment;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	// Kept before super.onCreate so the saved bundle is available from the start of the
    	// superclass's creation.
    	mState = savedInstanceState;
		super.onCreate(savedInstanceState);
		
		TypedValue outValue = new TypedValue();
		getResources().getValue(R.dimen.inforwindows_bottom, outValue, true);
		// The cast binds before the negation, so the float is truncated first; for example 30.7
		// becomes 30 and then -30.
		spaceInt = (int)outValue.getFloat()* -1;
		// isShowWarning is set only in createFragment and defaults to true, so the warning title
		// shows unless createFragment has switched it off.
		if(isShowWarning){
			getTitleTextView().setText(R.string.warning_minding_details);
		}else{
			getTitleTextView().setText(R.string.break_minding_details);
		}
		
        // The Baidu SDK is initialized only when the Baidu fragment is in use.
        if( !isGoogleServiceOK() ){
    		SDKInitializer.initialize(getApplication());
        }
	}
    
    /**
     * Reads the map preference stored statically on LoginActivity and performs no check of its
     * own.
     */
    private boolean isGoogleServiceOK(){
    	return LoginActivity.isUserGoogleMap;
    }/*****************Google Part*****************/
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
        googleMap.setTrafficEnabled(true);
        if(isShowWarning){
        	// Google coordinates are used exactly as stored, while the Baidu path converts them
        	// first.
        	mGoogleCenterLatLng = new com.google.android.gms.maps.model.LatLng(mWarningData.getLatitude(),mWarningData.getLongtitude());
        }else{
        	mGoogleCenterLatLng = new com.google.android.gms.maps.model.LatLng(mBreakRemindData.getLat(),mBreakRemindData.getLng());
        }
		myadapter = new myInfoWindowAdapter();
		googleMap.setInfoWindowAdapter(myadapter);
		MarkerOptions mStartMarkerOption = new MarkerOptions()
		.position(mGoogleCenterLatLng)
		.draggable(false)
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night));
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLng(mGoogleCenterLatLng);
		googleMap.moveCamera(mCameraUpdate);
		
		googleMap.addMarker(mStartMarkerOption);
	}
	
	/**
	 * Because getInfoWindow returns null, the map draws its default frame and places the view from
	 * getInfoContents inside it.
	 */
	class myInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{

		@Override
		public View getInfoContents(com.google.android.gms.maps.model.Marker inMarker) {
			View v = getLayoutInflater().inflate(R.layout.infowindow_warning, null);
			mCarIdValue = (TextView) v.findViewById(R.id.car_id_value);
			mDriverNameValue = (TextView) v.findViewById(R.id.driver_name_value);
			mLocValue = (TextView) v.findViewById(R.id.loc_value);
			mTimeValue = (TextView) v.findViewById(R.id.time_value);
			mTypeValue = (TextView) v.findViewById(R.id.type_value);
			mWarningBreakTAG = (TextView) v.findViewById(R.id.warning_break_tag);
			
			// Every build starts a fresh address lookup for the marker's position; the result
			// arrives after this method returns, so the line below shows the previous locString.
			getLocationTask mTask = new getLocationTask();
			mTask.setlatLng(inMarker.getPosition());
			mTask.execute();
			
			mLocValue.setText(locString);
			if(isShowWarning){
				mWarningBreakTAG.setText(R.string.warning_type);
				 ToBeProcessedWarningBreaksData warningDats = mWarningData;
				 // The record's code is parsed as an int and mapped to a readable alarm text by
				 // WarningDetailUtil; a non-numeric code throws NumberFormatException.
				 mTypeValue.setText(WarningDetailUtil.getAlarmString(getApplication(), Integer.parseInt(mWarningData.getCode())));
	             	if(warningDats != null){
	             		mCarIdValue.setText(warningDats.getVehicleNo());
		             	mDriverNameValue.setText(warningDats.getDriveName());
		             	// Times are shown as year-month-day and 24-hour hours:minutes:seconds
		             	// through the shared static formatter.
		             	mTimeValue.setText(dateformat.format(warningDats.getMalTime()));
		            }
			 }else{
				 mWarningBreakTAG.setText(R.string.break_type);
				 BreakRemindData breakData = mBreakRemindData;
	             	if(breakData != null){
	             		
	             		mCarIdValue.setText(breakData.getVehicleNo());
		             	mDriverNameValue.setText(breakData.getDriverName());
		             	mTimeValue.setText(dateformat.format(breakData.getMalTime()));
		             	mTypeValue.setText(breakData.getMalDetail());           	
		            }
			 
	             }

			 return v; 
		}

		@Override
		public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
			return null;
		}

		
	}
	
	 
	 /*****************Google Part*****************/
	/*****************Baidu Part*****************/
	 @Override
	public void onBaiduMapViewCreatedCallback(){
		 
		// When this callback fires, mMapFragment holds the BaiduMapFragment that createFragment
		// made, so the cast matches.
		if(mMapFragment != null){
        	mBaiduMap = ((BaiduMapFragment)mMapFragment).getBaiduMap();
        	mBaiduMap.setTrafficEnabled(true);
		}
    	LatLng latLng = null;
    	if(isShowWarning){
    	latLng = new LatLng(mWarningData.getLatitude(),mWarningData.getLongtitude());
			// Gps2Baidu converts the stored GPS coordinates into Baidu's coordinate system before
			// they are placed on the Baidu map.
			latLng = Gps2Baidu.gpsConvert2BaiduPoint(CoordinateConverter.CoordType.GPS,latLng);
			
			Log.e("guoqz","GPS坐标：" + mWarningData.getLatitude()+","+mWarningData.getLongtitude() );
			Log.e("guoqz","百度坐标："+latLng.latitude + ","+latLng.longitude);
    	}else{
    		latLng = new LatLng(mBreakRemindData.getLat(),mBreakRemindData.getLng());
			latLng = Gps2Baidu.gpsConvert2BaiduPoint(CoordinateConverter.CoordType.GPS,latLng);
			
			Log.e("guoqz","GPS坐标：" + mBreakRemindData.getLat()+","+mBreakRemindData.getLng() );
			Log.e("guoqz","百度坐标："+latLng.latitude + ","+latLng.longitude);
    	}
		mBaiduCenterLatLng = new LatLng(latLng.latitude, latLng.longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mBaiduCenterLatLng);
		// Without a BaiduMap the map is not centered, and the marker and info window below are
		// skipped.
		if(mBaiduMap != null){
			mBaiduMap.setMapStatus(mapStatusUpdate);
		}
		OverlayOptions option = new com.baidu.mapapi.map.MarkerOptions()
		.icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night))
		.position(mBaiduCenterLatLng);

		if(mBaiduMap != null){
			
			final Marker mMarker = (Marker) mBaiduMap.addOverlay(option);
			// Each click builds new content, which also starts a new reverse geocode; returning
			// true marks the click as handled.
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					// 创建InfoWindow展示的view
					 InfoWindow myBaiduInfoWindow = new InfoWindow(getBaiduMapInfoContents(marker),marker.getPosition(), spaceInt);
					 mBaiduMap.showInfoWindow(myBaiduInfoWindow);
					return true;
				}
			});
			if(mMarker != null){
				// The info window opens right away, before any click, as long as the overlay came
				// back as a Marker.
				mBaiduMap.showInfoWindow(new InfoWindow(getBaiduMapInfoContents(mMarker), mMarker.getPosition(), spaceInt));
			}
		}
    }
	 
	 /**
	  * Inflates the Baidu info window, fills it from whichever record createFragment loaded, then
	  * starts a reverse geocode that writes the address into mLocValue when it returns.
	  */
	 private View getBaiduMapInfoContents(Marker marker) {
		 View v = getLayoutInflater().inflate(R.layout.infowindow_warning_baidu, null);
			 mCarIdValue = (TextView) v.findViewById(R.id.car_id_value);
			 mDriverNameValue = (TextView) v.findViewById(R.id.driver_name_value);
			 mLocValue = (TextView) v.findViewById(R.id.loc_value);
			 mTimeValue = (TextView) v.findViewById(R.id.time_value);
			 mWarningBreakTAG = (TextView) v.findViewById(R.id.warning_break_tag);
			 mTypeValue = (TextView) v.findViewById(R.id.type_value);
			 LinearLayout layout = (LinearLayout) v.findViewById(R.id.warning_type);
			 if(!isShowWarning){
				 mWarningBreakTAG.setText(R.string.break_type);
				 
				 if(mBreakRemindData != null){
					 
						 mCarIdValue.setText(mBreakRemindData.getVehicleNo());
						 mDriverNameValue.setText(mBreakRemindData.getDriverName());
						 mTimeValue.setText(dateformat.format(mBreakRemindData.getMalTime()));
						 mTypeValue.setText(mBreakRemindData.getMalDetail());
				 }
			 }else{
				
				 // Like the Google path, this parses the warning code as an int, before the null
				 // check below.
				 mTypeValue.setText(WarningDetailUtil.getAlarmString(getApplication(), Integer.parseInt(mWarningData.getCode())));
				 
				 if(mWarningData != null){
					 mCarIdValue.setText(mWarningData.getVehicleNo());
					 mDriverNameValue.setText(mWarningData.getDriveName());
					 mTimeValue.setText(dateformat.format(mWarningData.getMalTime()));
					 
				 }
			 }
			 
			// 反Geo搜索
				GeoCoder mDeCoder = GeoCoder.newInstance();
				ReverseGeoCodeOption mDeOption = new ReverseGeoCodeOption();
				mDeOption.location(marker.getPosition());
				
				// The listener reads the mLocValue field when the result arrives, so a window
				// built in the meantime receives this address.
				OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
					public void onGetGeoCodeResult(GeoCodeResult result) {
					}

					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
						if (result == null
								|| result.error != SearchResult.ERRORNO.NO_ERROR) {
							
							// Both a null result and any error code show the literal text "null".
							mLocValue.setText("null");
						} else {
							mLocValue.setText(result.getAddress());
						}
					}
				};
				mDeCoder.setOnGetGeoCodeResultListener(listener);
				mDeCoder.reverseGeoCode(mDeOption);
			 return v;
	}

	 
	 /**
	  * Looks up an address for a Google position off the main thread and then updates the shared
	  * address text.
	  */
	 private class getLocationTask extends AsyncTask<Void, Void, String>{  
		 private com.google.android.gms.maps.model.LatLng latLng;

		 public getLocationTask(com.google.android.gms.maps.model.LatLng latLng) {
			super();
			this.latLng  = latLng;
		}
		 public getLocationTask() {
			 // The position defaults to (0, 0) until setlatLng replaces it, which getInfoContents
			 // does before execute.
			 latLng  = new com.google.android.gms.maps.model.LatLng(0, 0);
		 }
		 public void setlatLng(com.google.android.gms.maps.model.LatLng latLng){
			 this.latLng  = latLng;
		 }

		@Override  
		protected String doInBackground(Void... params) {  
			// Runs on a background thread, so LocationInfoFetchr's lookup does not block the UI.
			LocationInfoFetchr LatLngInfo = new LocationInfoFetchr();
			LatLngInfo.setLocationFromLatLng(latLng);
			return LatLngInfo.getLocationInfo();  
		}   
		@Override  
		protected void onPostExecute(String result) {  
			// Runs on the UI thread. The result is always cached for the next window, but a null
			// result is not written to the view.
			locString  = result;
			if( (mLocValue != null) && (locString != null) )
			{
				mLocValue.setText(result);
			}
		}  
			 
		 }

	 /**************Baidu Part***********************/
	@Override
    protected void onPause() {
        super.onPause();
    }
	@Override
	 public void onSaveInstanceState(Bundle outState) {
	    	
	 	// Only the superclass state is saved; the record is read again from the intent extras in
	 	// createFragment.
	 	super.onSaveInstanceState(outState);
	 }
	
}
