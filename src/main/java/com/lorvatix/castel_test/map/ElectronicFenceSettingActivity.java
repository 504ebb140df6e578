/*
 * Lets the user mark a rectangle over a map and returns its two corners as geographic coordinates
 * to the caller. createFragment picks the map fragment; because isGoogleServiceOK returns false,
 * it builds a BaiduMapFragment. The rectangle's pixel edges come from the CaptureView's
 * CaptureModel. The Save item projects them through the active map, puts the text in the result
 * Intent and finishes. The two Callbacks interfaces let the map fragments hand back their map
 * objects.
 */
package com.lorvatix.castel_test.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.googleMap.GoogleMapLocationFragment;
import com.lorvatix.castel_test.map.BaiduMap.BaiduMapFragment;
import com.lorvatix.castel_test.returnValuesModel.CaptureModel;
import com.lorvatix.castel_test.view.defined_elements.CaptureView;
import com.lorvatix.util.Baidu2Gps;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.SimpleDateFormat;

public class ElectronicFenceSettingActivity extends SingleFragmentActivity
		implements BaiduMapFragment.Callbacks, GoogleMapLocationFragment.Callbacks {

	private Fragment mMapFragment;
	private CaptureView myElectronicFenceTop;
	private TextView mLocValue;

	private Point mTopPoint;
	private Point mBottomPoint;
	private int mTitleHeight;
	public static final String TAG = "ElectronicFenceSettingsActivity_Location_AREA_TAG";
	private static final SimpleDateFormat dateformat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private BaiduMap mBaiduMap;
	private TextView mTimeValue;
	private int left;
	private int right;
	private int top;
	private int bottom;
	private String locString = " ";
	private CaptureModel mCModel;
	private GoogleMap mGoogleMap = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置标题
		getTitleTextView().setText(R.string.set_electronic_fence);
		// The overlay's model is kept and read only when Save is pressed, so its edges reflect the
		// rectangle at that moment.
		myElectronicFenceTop = (CaptureView) findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_i_know);
		mCModel = myElectronicFenceTop.getCaptureModel();

		if (!isGoogleServiceOK()) {
			// isGoogleServiceOK returns false, so the Baidu SDK is initialized on every create.
			SDKInitializer.initialize(getApplication());
		}

	}

	private boolean isGoogleServiceOK() {
		// Fixed to false, so onCreate and createFragment both take the Baidu branch.
		return false;
	}

	@Override
	protected int getLayoutResId() {

		return R.layout.fragment_elecronic_fence_sets;
	}

	@Override
	protected Fragment createFragment() {
		if (isGoogleServiceOK()) {
			mMapFragment = new GoogleMapLocationFragment();
		} else {
			mMapFragment = new BaiduMapFragment();
		}
		return mMapFragment;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_save:
			if (mCModel !=null && mMapFragment != null) 
			{
				left = mCModel.getLeft();
				right = mCModel.getRight();
				top = mCModel.getTop();
				bottom = mCModel.getBottom();
				// Top-left and bottom-right corners in screen pixels. For example, left 100, right
				// 500, top 200 and bottom 600 give (100,200) and (500,600).
				mTopPoint = new Point(left, top);
				mBottomPoint = new Point(right, bottom);
				
				Intent data = new Intent();
				
				// Exact class match, so a subclass of either fragment matches neither branch, and
				// Save then leaves the activity open.
				if (mMapFragment.getClass().equals(BaiduMapFragment.class)) 
				{			
					Projection proj = ((BaiduMapFragment)mMapFragment).getBaiduMap().getProjection();
					LatLng startPoint = proj.fromScreenLocation(mTopPoint);
					LatLng endPoint = proj.fromScreenLocation(mBottomPoint);
					// Both corners pass through Baidu2Gps.baiduPointConvert2Wgs84 before they are
					// written; the Google branch writes its points unchanged.
					startPoint = Baidu2Gps.baiduPointConvert2Wgs84(startPoint);
					endPoint = Baidu2Gps.baiduPointConvert2Wgs84(endPoint);
					
					// One string with literal quote marks around it: start longitude,latitude;end
					// longitude,latitude. For example, corners (113.9, 22.6) and (114.0, 22.5)
					// give "113.9,22.6;114.0,22.5".
					data.putExtra(TAG, "\""+ startPoint.longitude+","+startPoint.latitude+";"+endPoint.longitude+","+endPoint.latitude + "\"");
					setResult(Activity.RESULT_OK , data);
					finish();
				}
				// Needs onMapReady to have stored the map; before that, Save does nothing on this
				// path.
				if (mMapFragment.getClass().equals(GoogleMapLocationFragment.class) && mGoogleMap != null) 
				{
					com.google.android.gms.maps.Projection proj = mGoogleMap.getProjection();
					com.google.android.gms.maps.model.LatLng startPoint = proj.fromScreenLocation(mTopPoint);
					com.google.android.gms.maps.model.LatLng endPoint = proj.fromScreenLocation(mBottomPoint);
					
					data.putExtra(TAG, "\""+ startPoint.longitude+","+startPoint.latitude+";"+endPoint.longitude+","+endPoint.latitude + "\"");
					setResult(Activity.RESULT_OK , data);
					Log.i("map_dev", "original data:"+(data.getSerializableExtra(TAG) == null));
					finish();
				}
			}
		
			
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBaiduMapViewCreatedCallback() {
		if (mMapFragment!= null) 
		{
			// The cast relies on createFragment having built a BaiduMapFragment, which it does
			// whenever isGoogleServiceOK is false.
			mBaiduMap = ((BaiduMapFragment)mMapFragment).getBaiduMap();
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		googleMap.setTrafficEnabled(true);
		// Uses the last location from RouteManager, or the fixed point below when none is known.
		Location loc = RouteManager.getInstance(this).getLastLocation();
		com.google.android.gms.maps.model.LatLng latLng;
		if (loc != null) {
			latLng = new com.google.android.gms.maps.model.LatLng(loc.getLatitude(), loc.getLongitude());
		} else {
			latLng = new com.google.android.gms.maps.model.LatLng(37.33485734090209, 116.58780145458877);
		}

		com.google.android.gms.maps.model.LatLng latLng_hitsz = new com.google.android.gms.maps.model.LatLng(22.5895751186, 113.9638646286);

		LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

		latLngBuilder.include(latLng);
		latLngBuilder.include(latLng_hitsz);
		LatLngBounds latlngBounds = latLngBuilder.build();

		Display disply = getWindowManager().getDefaultDisplay();

		// The bounds hold the chosen point and latLng_hitsz, and the camera fits them into the
		// full display width and four fifths of its height with 15 pixels of padding. For example,
		// a 1080×1920 display gives 1080×1536.
		CameraUpdate movement = CameraUpdateFactory.newLatLngBounds(
				latlngBounds, disply.getWidth(), disply.getHeight() * 4 / 5, 15);
		googleMap.moveCamera(movement);
	}

}
