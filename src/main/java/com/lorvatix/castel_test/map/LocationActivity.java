package com.lorvatix.castel_test.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.googleMap.GoogleMapLocationFragment;
import com.lorvatix.castel_test.map.BaiduMap.BaiduMapFragment;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.networkconnection.LocationHandlerThread;
import com.lorvatix.castel_test.networkconnection.LocationInfoFetchr;
import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.CarLocation;
import com.lorvatix.info.CarLocationDataArray;
import com.lorvatix.info.TrackDataArray;
import com.lorvatix.info.TrackDetail;
import com.lorvatix.util.DateUtil;
import com.lorvatix.util.Gps2Baidu;
import com.lorvatix.util.MarkerUtil;
import com.lorvatix.util.TimeUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Location screen opened from the home page: the map (Baidu, or Google when
 * LoginActivity.isUserGoogleMap), a bottom bar with the location, electronic fence and drive
 * trail tabs, the trail search panel above the map and the fence list over it.
 */
public class LocationActivity extends SingleFragmentActivity implements
		BaiduMapFragment.Callbacks, GoogleMapLocationFragment.Callbacks,
		LocationBottomButtonFragment.Callbacks, TrailSearchFragment.Callbacks {

	private static final String TAG = "location_dev";
	private static final String CAR_INFO_TAG = "LOCATION_ACTIVITY_CAR_INFO_TAG";
	private static final String CAR_LOC_INFO_TAG = "LOCATION_ACTIVITY_CAR_INFO_TAG_LOC_INFO";
	// 车辆位置刷新周期(毫秒)
	private static final int REFRESH_PERIOD = 10 * 1000;
	private static final int MESSAGE_TYPE_TRACK = 31;
	private static final int MESSAGE_TYPE_CAR_LIST = 32;

	private Fragment mMapFragment;
	private BaiduMap mBaiduMap = null;
	private GoogleMap mGoogleMap = null;
	private TrailSearchFragment mTrailSearchFragment;
	private ElectronicFenceFragment mElectronicFenceFragment;
	private int mCurrentTab = R.id.loc_service;
	// Only the first drawn positions move the camera to the first car.
	private boolean mIsFirstLoad = true;
	// A car list that arrives after the trail panel was built needs a new panel for its spinner.
	private boolean mIsCarListChanged = false;
	private int mInfoWindowOffset;

	private Handler mHandler = new Handler();
	private LocationHandlerThread mLocationThread;
	private CommonHandlerThread mTrackThread;
	private CommonHandlerThread mCarListThread;

	// MarkerUtil fills these lists index-aligned: index i is the i-th car on the Baidu map.
	private ArrayList<Marker> mBaiduMarkerList = new ArrayList<Marker>();
	private ArrayList<String> mSpeedList = new ArrayList<String>();
	private ArrayList<String> mTimeList = new ArrayList<String>();
	private ArrayList<String> mIDList = new ArrayList<String>();
	private ArrayList<String> mCarNameList = new ArrayList<String>();

	// Google info window: the address of the car whose window was built last.
	private TextView mGoogleAddressView;
	private String mGoogleAddress = "";

	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			requestCarLocation();
			mHandler.postDelayed(this, REFRESH_PERIOD);
		}
	};

	@Override
	protected Fragment createFragment() {
		if (LoginActivity.isUserGoogleMap) {
			mMapFragment = GoogleMapLocationFragment.newInstance_2();
		} else {
			mMapFragment = new BaiduMapFragment();
		}
		return mMapFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.location_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!LoginActivity.isUserGoogleMap) {
			SDKInitializer.initialize(getApplication());
		}
		getTitleTextView().setText(R.string.location_service);

		TypedValue outValue = new TypedValue();
		getResources().getValue(R.dimen.inforwindows_bottom, outValue, true);
		mInfoWindowOffset = (int) outValue.getFloat() * -1;

		getSupportFragmentManager().beginTransaction()
				.add(R.id.location_bottom_container, new LocationBottomButtonFragment())
				.commit();

		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_UpdateMap");
		registerReceiver(mBroadcastReceiver, filter);

		requestCarList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mCurrentTab == R.id.loc_service) {
			startLocationRefresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocationRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocationRefresh();
		unregisterReceiver(mBroadcastReceiver);
		if (mLocationThread != null) {
			mLocationThread.quit();
		}
		if (mTrackThread != null) {
			mTrackThread.clearQueue();
			mTrackThread.quit();
		}
		if (mCarListThread != null) {
			mCarListThread.quit();
		}
	}

	// CarInfoFragment broadcasts Action_UpdateMap when the car details close.
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("Action_UpdateMap".equals(intent.getAction()) && mCurrentTab == R.id.loc_service) {
				requestCarLocation();
			}
		}
	};

	/*****************Tabs*****************/

	@Override
	public void onBottomItemSelected(int redio) {
		mCurrentTab = redio;
		// The bar's own label titles the screen; the bar is not laid out yet on its first call.
		RadioButton button = (RadioButton) findViewById(redio);
		if (button != null) {
			getTitleTextView().setText(button.getText());
		}
		switch (redio) {
		case R.id.loc_service:
			showTrailSearch(false);
			showElectronicFence(false);
			startLocationRefresh();
			break;
		case R.id.electronic_fence:
			stopLocationRefresh();
			showTrailSearch(false);
			showElectronicFence(true);
			break;
		case R.id.drive_tril:
			stopLocationRefresh();
			showElectronicFence(false);
			showTrailSearch(true);
			break;
		default:
			break;
		}
	}

	/**
	 * The trail panel is built on first use, and again when the car list has changed since, so its
	 * spinner lists the current cars. Its date and times live in GlobalData and survive the rebuild.
	 */
	private void showTrailSearch(boolean isShown) {
		View container = findViewById(R.id.location_trail_container);
		if (!isShown) {
			container.setVisibility(View.GONE);
			return;
		}
		if (mTrailSearchFragment == null || mIsCarListChanged) {
			mIsCarListChanged = false;
			mTrailSearchFragment = new TrailSearchFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.location_trail_container, mTrailSearchFragment)
					.commit();
		}
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * The fence list is added once and then shown or hidden, so its menu item "new" is only there
	 * while the fence tab is chosen.
	 */
	private void showElectronicFence(boolean isShown) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isShown) {
			if (mElectronicFenceFragment == null) {
				mElectronicFenceFragment = new ElectronicFenceFragment();
				ft.add(R.id.location_fence_container, mElectronicFenceFragment);
			} else {
				ft.show(mElectronicFenceFragment);
			}
			ft.commit();
			findViewById(R.id.location_fence_container).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.location_fence_container).setVisibility(View.GONE);
			if (mElectronicFenceFragment != null) {
				ft.hide(mElectronicFenceFragment);
				ft.commit();
			}
		}
	}

	/*****************Car positions*****************/

	private void startLocationRefresh() {
		mHandler.removeCallbacks(mRefreshRunnable);
		mHandler.post(mRefreshRunnable);
	}

	private void stopLocationRefresh() {
		mHandler.removeCallbacks(mRefreshRunnable);
	}

	// Each request runs on a new thread, so only the first load shows time_out on a timeout.
	private void requestCarLocation() {
		if (mLocationThread != null) {
			mLocationThread.quit();
		}
		String params = ParamsData.getCarGpsDataParams();
		Log.i(TAG, "getCarGpsData:" + params);
		mLocationThread = new LocationHandlerThread(getApplicationContext(), mHandler,
				"getCarGpsData", params, mIsFirstLoad);
		mLocationThread.setListener(new LocationHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String result) {
				Log.i(TAG, "getCarGpsData result:" + result);
				JSONTokener jsontokener = new JSONTokener(result);
				try {
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
					int ret = CarLocationDataArray.getInstance().setData(jsonobj, LocationActivity.this);
					// The trail shares the map, so positions are not drawn over it.
					if (mCurrentTab == R.id.loc_service) {
						drawCarLocations();
						if (ret == 1) {
							mIsFirstLoad = false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mLocationThread.start();
		mLocationThread.getLooper();
		mLocationThread.queueMessage();
	}

	private void drawCarLocations() {
		Display display = getWindowManager().getDefaultDisplay();
		ArrayList<CarLocation> cars = CarLocationDataArray.getInstance().getCarLocationDataArray();
		if (mBaiduMap != null) {
			MarkerUtil.updateMarkerInBaiduMap(display, cars, mBaiduMarkerList, mSpeedList, mTimeList,
					mIDList, mCarNameList, mBaiduMap, mIsFirstLoad);
		} else if (mGoogleMap != null) {
			MarkerUtil.updateMarkerInGoogleMap(display, cars, mGoogleMap, mIsFirstLoad);
		}
	}

	private void startCarInfo(String cid, String address) {
		Intent i = new Intent(this, CarInfoActivity.class);
		i.putExtra(CAR_INFO_TAG, cid);
		i.putExtra(CAR_LOC_INFO_TAG, address);
		startActivity(i);
	}

	/**
	 * Fills vehicle, speed and time of the info window and returns its address field.
	 */
	private TextView setInfoWindowText(View v, String vehicle, String speed, String time) {
		((TextView) v.findViewById(R.id.location_info_vehicle)).setText(vehicle);
		((TextView) v.findViewById(R.id.location_info_speed)).setText(speed);
		((TextView) v.findViewById(R.id.location_info_time)).setText(time);
		return (TextView) v.findViewById(R.id.location_info_address);
	}

	/*****************Car list for the trail spinner*****************/

	private void requestCarList() {
		if (!LoginBll.isNetWorkAvailable(this)) {
			return;
		}
		mCarListThread = new CommonHandlerThread("LocationActivity_car_list_thread", MESSAGE_TYPE_CAR_LIST,
				getApplicationContext(), new Handler(), "getCarList", ParamsData.getCarListRequestParam());
		mCarListThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String result) {
				JSONTokener jsontokener = new JSONTokener(result);
				try {
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
					CarDataArray.getInstance().ChangeDataSet(jsonobj, getApplicationContext());
					mIsCarListChanged = true;
					if (mCurrentTab == R.id.drive_tril) {
						showTrailSearch(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mCarListThread.start();
		mCarListThread.getLooper();
		mCarListThread.queueMessage();
	}

	/*****************Trail*****************/

	/**
	 * Asks for the track of the car chosen in the spinner between the day's start and end times,
	 * e.g. "7"|"2016-03-01 00:30"|"2016-03-01 02:00" for 08:30-10:00 on a UTC+8 device.
	 */
	@Override
	public void onOKButtonSelected() {
		Spinner spinner = (Spinner) findViewById(R.id.myspinner);
		// Spinner position i is the car at index i of the list the panel was built from.
		ArrayList<CarData> cars = CarDataArray.getInstance().getCarDtaArrayStub();
		int position = (spinner == null) ? Spinner.INVALID_POSITION : spinner.getSelectedItemPosition();
		if (position < 0 || position >= cars.size()) {
			Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!LoginBll.isNetWorkAvailable(this)) {
			Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		String params = "\"" + cars.get(position).getCId() + "\"|\""
				+ TimeUtil.timeZoneConvert(GlobalData.mTrailSearchDate + " " + GlobalData.mTrailSearchStartTime)
				+ "\"|\""
				+ TimeUtil.timeZoneConvert(GlobalData.mTrailSearchDate + " " + GlobalData.mTrailSearchEndTime)
				+ "\"";
		Log.i(TAG, "getTrackData:" + params);

		if (mTrackThread != null) {
			mTrackThread.clearQueue();
			mTrackThread.quit();
		}
		mTrackThread = new CommonHandlerThread("LocationActivity_track_thread", MESSAGE_TYPE_TRACK,
				getApplicationContext(), new Handler(), "getTrackData", params);
		mTrackThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String result) {
				Log.i(TAG, "getTrackData result:" + result);
				JSONTokener jsontokener = new JSONTokener(result);
				try {
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
					int ret = TrackDataArray.getInstance().setData(jsonobj, LocationActivity.this);
					if (mCurrentTab != R.id.drive_tril) {
						return;
					}
					if (ret == 1) {
						drawTrack(TrackDataArray.getInstance().getTrackDetailDataArray());
					} else {
						Toast.makeText(LocationActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mTrackThread.start();
		mTrackThread.getLooper();
		mTrackThread.queueMessage();
	}

	/**
	 * Track points are GPS; on the Baidu map they are converted first, as the car markers are.
	 */
	private void drawTrack(ArrayList<TrackDetail> track) {
		Display display = getWindowManager().getDefaultDisplay();
		List<LatLng> points = new ArrayList<LatLng>();
		for (TrackDetail data : track) {
			if (mBaiduMap != null) {
				com.baidu.mapapi.model.LatLng baiduLatLng = Gps2Baidu.gpsConvert2BaiduPoint(
						CoordinateConverter.CoordType.GPS,
						new com.baidu.mapapi.model.LatLng(data.getLat(), data.getLng()));
				points.add(new LatLng(baiduLatLng.latitude, baiduLatLng.longitude));
			} else {
				points.add(new LatLng(data.getLat(), data.getLng()));
			}
		}
		if (mBaiduMap != null) {
			mBaiduMap.clear();
			Track.showBaiduTrace(mBaiduMap, display, points, Color.BLUE);
		} else if (mGoogleMap != null) {
			mGoogleMap.clear();
			Track.showGoogleTrace(mGoogleMap, display, points, Color.BLUE);
		}
	}

	/*****************Baidu Part*****************/

	@Override
	public void onBaiduMapViewCreatedCallback() {
		if (mMapFragment != null) {
			mBaiduMap = ((BaiduMapFragment) mMapFragment).getBaiduMap();
		}
		if (mBaiduMap == null) {
			return;
		}
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				int index = mBaiduMarkerList.indexOf(marker);
				// Only car markers have a window; the trail's start and end markers do not.
				if (index < 0) {
					return false;
				}
				mBaiduMap.showInfoWindow(new InfoWindow(getBaiduInfoWindowView(marker, index),
						marker.getPosition(), mInfoWindowOffset));
				return true;
			}
		});
	}

	/**
	 * The window of the index-th car; its address comes from a reverse geocode of the marker, and
	 * tapping the window opens the car's details.
	 */
	private View getBaiduInfoWindowView(Marker marker, int index) {
		View v = getLayoutInflater().inflate(R.layout.location_info_window, null);
		final String cid = mIDList.get(index);
		final TextView addressView = setInfoWindowText(v, mCarNameList.get(index), mSpeedList.get(index),
				mTimeList.get(index));

		GeoCoder coder = GeoCoder.newInstance();
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		option.location(marker.getPosition());
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					addressView.setText(result.getAddress());
				}
			}
		});
		coder.reverseGeoCode(option);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startCarInfo(cid, addressView.getText().toString());
			}
		});
		return v;
	}

	/*****************Google Part*****************/

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		googleMap.setInfoWindowAdapter(new CarInfoWindowAdapter());
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
				CarLocation car = getCarLocation(marker);
				if (car != null) {
					startCarInfo(car.getCid() + "", mGoogleAddress);
				}
			}
		});
	}

	// Google markers keep the cars' own coordinates, so a marker is matched to its car by position.
	private CarLocation getCarLocation(com.google.android.gms.maps.model.Marker marker) {
		LatLng position = marker.getPosition();
		for (CarLocation car : CarLocationDataArray.getInstance().getCarLocationDataArray()) {
			if (car.getLat() == position.latitude && car.getLng() == position.longitude) {
				return car;
			}
		}
		return null;
	}

	/**
	 * getInfoWindow returns null, so the map keeps its own frame around getInfoContents' view.
	 */
	private class CarInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		@Override
		public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
			return null;
		}

		@Override
		public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
			CarLocation car = getCarLocation(marker);
			if (car == null) {
				return null;
			}
			View v = getLayoutInflater().inflate(R.layout.location_info_window, null);
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mGoogleAddressView = setInfoWindowText(v, car.getVehicleNO(), String.valueOf(car.getSpeed()),
					dateformat.format(DateUtil.string2Date(car.getCollectDatetime())));
			mGoogleAddress = "";
			new GetAddressTask(marker.getPosition()).execute();
			return v;
		}
	}

	private class GetAddressTask extends AsyncTask<Void, Void, String> {
		private LatLng latLng;

		public GetAddressTask(LatLng latLng) {
			super();
			this.latLng = latLng;
		}

		@Override
		protected String doInBackground(Void... params) {
			LocationInfoFetchr fetchr = new LocationInfoFetchr();
			fetchr.setLocationFromLatLng(latLng);
			return fetchr.getLocationInfo();
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				mGoogleAddress = result;
				if (mGoogleAddressView != null) {
					mGoogleAddressView.setText(result);
				}
			}
		}
	}
}
