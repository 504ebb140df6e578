/*
 * Shows one statistics detail list in a ListFragment, picked by an integer extra from the hosting
 * Activity's intent. onCreate reads that extra and binds OilAdapter to the shared
 * StatisticDataArray list. onCreateView fills the date range, sets the title through the Callbacks
 * host, and for some types starts a CommonHandlerThread request. Each request's listener parses
 * the JSON reply into a singleton store and, while the fragment is visible and resumed, swaps in a
 * matching adapter over the list that store holds. The lifecycle methods track isResume, clear the
 * request queue when the view goes and quit the thread on destroy.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.DriverRank;
import com.lorvatix.castel_test.returnValuesModel.SingleCarData;
import com.lorvatix.castel_test.returnValuesModel.StatisticData;
import com.lorvatix.castel_test.returnValuesModel.StatisticDataArray;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.DriveData;
import com.lorvatix.info.DriveDataArray;
import com.lorvatix.info.SingleCarAlarmData;
import com.lorvatix.info.SingleCarAlarmDataArray;
import com.lorvatix.info.SingleCarMileageData;
import com.lorvatix.info.SingleCarMileageDataArray;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 页面Fragment 1.获取参数 2.获取请求结果，并且分析结果，添加参数
 * 
 */
public class ActivityDetailsFragment extends ListFragment {

	/**
	 * 请求线程（驾驶排名/单车里程/报警统计）
	 */
	CommonHandlerThread mThread;
	// 0 总油耗 1 总里程 2 时间 3 报警 4 故障
	private static final String TAG = "OilandMileFragment";
	/**
	 * These are values of the intent extra "com.lorvatix_test.MilesandOil", also passed to
	 * setTitleText. 5 and 6 fetch driving rankings, and 1 and 3 may fetch per-car data. The others
	 * only display what StatisticDataArray already holds.
	 */
	public static final int OIL_SPNED_DETAILS = 0;
	public static final int MILE_DETAILS = 1;
	public static final int TIME_SPEND_DETAILS = 2;
	public static final int WARNING_DETAILS = 3;
	public static final int BREAK_DETAILS = 4;
	public static final int ECO_DRIVE_DETAILS = 5;
	public static final int SAF_DRIVE_DETAILS = 6;
	public static final int CONST_EXPENSE = 7; // 费用支出
	/**
	 * Read once in onCreate from the intent extra. It defaults to 100 when the extra is absent,
	 * which matches no case anywhere, so no request starts and OilAdapter shows "XXX" in every
	 * row.
	 */
	private int mMessageType;
	/**
	 * Filled from GlobalData's start and end time and made non-clickable, so the range is only
	 * displayed here.
	 */
	private TextView mTimeBegin, mTimeEnd; // 起始时间

	/**
	 * References to lists held by the singletons, taken in onCreate. The listeners read these
	 * fields after calling the singleton's setData, so they only see new rows if setData fills the
	 * same list object.
	 */
	private ArrayList<DriveData> mSafeDriveDataArray, mEcoDriveDataArray;
	ArrayList<SingleCarMileageData> mSingleCarMileageDataArray;
	ArrayList<SingleCarAlarmData> mSingleCarAlarmDataArray;
	private ArrayList<StatisticData> mDataArray;
	/*
	 * 选择的车队
	 */
	private String selectedCars;
	private String params; // 此页面需要的参数
	/**
	 * Hidden by default. Only the BREAK_DETAILS case shows it, holding the summed breakdown count.
	 */
	private TextView text;
	/**
	 * Set true in onResume and false in onPause. The request listeners check it together with
	 * isVisible() before replacing the list adapter, so a reply that arrives while paused does not
	 * swap the list.
	 */
	private boolean isResume; // 当前页面是否在使用

	/**
	 * The hosting Activity must implement this. onAttach casts to it, so a host without it throws
	 * ClassCastException on attach. setTitleText receives mMessageType.
	 */
	public interface Callbacks {
		public void setTitleText(int which);
	}

	/**
	 * Null after onDetach. onCreateView calls it without a check, so it relies on the fragment
	 * being attached.
	 */
	private Callbacks mCallbacks;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mThread != null) {
			// Drops queued requests once the view is gone. The thread itself is only quit in
			// onDestroy.
			mThread.clearQueue();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThread != null) {
			mThread.quit();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The unchecked cast enforces the Callbacks contract at attach time.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onCreate(Bundle SavedBundle) {
		// Read before super.onCreate. getExtras() is null for an intent with no extras, so the
		// host intent must carry at least one extra or this line throws.
		mMessageType = getActivity()
				.getIntent()
				.getExtras()
				.getInt("com.lorvatix_test.MilesandOil", 100);
		super.onCreate(SavedBundle);
		mSafeDriveDataArray = DriveDataArray.getInstance().getSafeDriveArrayList();
		mEcoDriveDataArray = DriveDataArray.getInstance().getEcoDriveArrayList();
		mSingleCarMileageDataArray = SingleCarMileageDataArray.getInstance()
				.getSingleCarDataArray();
		mSingleCarAlarmDataArray = SingleCarAlarmDataArray.getInstance()
				.getSingleCarDataArray();
		mDataArray = StatisticDataArray.getInstance().getStatisticDataArray();
		// OilAdapter is the starting list. The request types later replace it with setListAdapter
		// when their reply arrives.
		adapter = new OilAdapter(mDataArray);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tripan_list, parent, false);
		// Both date TextViews are looked up inside the date_picker view, not the whole layout.
		mTimeBegin = (TextView) v.findViewById(R.id.date_picker).findViewById(
				com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip);
		mTimeEnd = (TextView) v.findViewById(R.id.date_picker).findViewById(
				com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		mTimeBegin.setClickable(false);
		mTimeEnd.setClickable(false);
		mTimeBegin.setText(GlobalData.mStartTime);
		mTimeEnd.setText(GlobalData.mEndTime);
		text = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_net_refresh_newbie_guide);
		text.setVisibility(View.GONE);
		// Called before the switch, so the host sets its title from the type. BREAK_DETAILS then
		// overrides the Activity title below.
		mCallbacks.setTitleText(mMessageType); // 标题

		switch (mMessageType) {
		case MILE_DETAILS: // 里程统计，单车统计
			// The per-car request runs only when HttpUtil.Default_Url contains this host string.
			// Otherwise the list keeps OilAdapter's drive-distance rows.
			if (HttpUtil.Default_Url.contains("203.0.113.35")) {
				getSingleCarRequest(ParamsData.getParam(), mMessageType);
			}
			break;
		case ECO_DRIVE_DETAILS: // 经济驾驶行为排名
			getDriveBehaviorRankRequest(DriveDataArray.TYPE_ECO);
			break;
		case SAF_DRIVE_DETAILS: // 安全驾驶行为排名
			getDriveBehaviorRankRequest(DriveDataArray.TYPE_SAF);
			break;
		case WARNING_DETAILS: // 报警统计，单车
			// 测试阶段默认使用服务器参数
			if (HttpUtil.Default_Url.contains("203.0.113.35")) {
				getSingleCarRequest(ParamsData.getParam(), mMessageType);
			}
			break;
		case BREAK_DETAILS: // 故障统计，计算总数统计
			// Sums breakdown counts over every row of the shared statistics list. For example,
			// rows with 2, 0 and 3 show "5" followed by the count string. An empty list shows 0.
			int breakdowncount = 0;
			for (StatisticData data : mDataArray) {
				breakdowncount += data.getBreakDownCount();
			}
			text.setText(breakdowncount + getString(R.string.count));
			text.setVisibility(View.VISIBLE);
			getActivity().setTitle(R.string.break_spend_detail);
			break;
		}
		return v;
	}

	/*
	 * 驾驶排名详情
	 */
	DriveDetailAdapter driveDetailAdapter;

	// type: 0 安全驾驶, 1 经济驾驶
	private void getDriveBehaviorRankRequest(final int type) {
		// Shows the loading dialog and builds the request params for this type. It then replaces
		// any previous thread with one that sends "getDriveBehaviorRank" with code 2003.
		ProgressDialogUtil.show(getActivity(),
				getString(R.string.loading_data));
		String params = ParamsData.getDriverActionRequestParam(type);
		Log.i("dev_user", "获取驾驶排名参数:" + params);
		// The earlier request thread is quit before mThread is reassigned, so the fragment keeps
		// one request thread at a time.
		if (mThread != null) {
			mThread.quit();
		}
		mThread = new CommonHandlerThread("DriveBehaviorRank_Thread",
				2003, getActivity(),
				new Handler(), "getDriveBehaviorRank", params);
		mThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String message) {
				// Each UI step is guarded by getActivity() and isVisible() because the reply can
				// arrive after the fragment has left the screen or detached.
				if (getActivity() != null && isVisible()) {
					ToastUtil.showToast(getActivity(), message);
				}
				Log.i("dev_user", "驾驶排名结果:" + message);
				JSONTokener jsontokener = new JSONTokener(message);
				try {
					if (getActivity() != null && isVisible()) {
						JSONObject obj = new JSONObject(jsontokener);
						// setData fills the singleton's list for this type and returns a result. A
						// result of 0 only shows a no-data toast and keeps the current adapter.
						int result = DriveDataArray.getInstance().setData(obj,
								getActivity(), type);
						if (result == 0) {
							Toast.makeText(getActivity(),
									getString(R.string.no_data),
									Toast.LENGTH_SHORT).show();
						} else {
							switch (type) {
							case DriveDataArray.TYPE_ECO:
								// A new adapter is set only while visible and resumed. Otherwise
								// the parsed data stays in the singleton without being shown.
								if (isVisible() && isResume) {
									driveDetailAdapter = new DriveDetailAdapter(
											mEcoDriveDataArray);
									setListAdapter(driveDetailAdapter);
									driveDetailAdapter.notifyDataSetChanged();
								}
								break;
							case DriveDataArray.TYPE_SAF:
								if (isVisible() && isResume) {
									driveDetailAdapter = new DriveDetailAdapter(
											mSafeDriveDataArray);
									setListAdapter(driveDetailAdapter);
									driveDetailAdapter.notifyDataSetChanged();
								}
								break;
							}
						}
					}
				} catch (JSONException e) {
					// A reply that is not a JSON object is only printed. The list and the
					// singleton stay as they were.
					e.printStackTrace();
				}
			}
		});
		// start runs before getLooper and queueMessage, so the thread is running when the request
		// is queued.
		mThread.start();
		mThread.getLooper();
		mThread.queueMessage();
	}

	// ------------------单车请求------------------
	/*
	 * 报警统计
	 */
	private SingleCarAlarmAdapter mCarAlarmAdapter;
	private SingleCarMilesAdapter mCarMilesAdapter; // 单车里程统计

	/*
	 * 测试阶段采用服务器参数
	 */
	private void getSingleCarRequest(String params, final int type) {
		// Without a network it toasts and returns before touching mThread. Any running request
		// thread is left alone and no loading dialog appears.
		if (!LoginBll.isNetWorkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (mThread != null) {
			mThread.quit();
		}
		// Picks the service name and request code from type: 2004 for per-car mileage, 2006 for
		// per-car alarms.
		switch (type) {
		case MILE_DETAILS:
			mThread = new CommonHandlerThread("MileageReportByCar_Thread",
					2004, getActivity(),
					new Handler(), "getMileageReportByCar",
					params);
			break;
		case WARNING_DETAILS:
			mThread = new CommonHandlerThread("AlarmReportByCar_Thread",
					2006, getActivity(),
					new Handler(), "getAlarmReportByCar", params);
			break;
		}
		ProgressDialogUtil.show(getActivity(),
				getString(R.string.loading_data));
		Log.i("dev_user", "单车请求参数:" + params);
		mThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String message) {
				// The raw reply is toasted only while the fragment is visible and resumed, but it
				// is always logged.
				if (isVisible() && isResume) {
					ToastUtil.showToast(getActivity(), message);
				}
				Log.i("dev_user", "单车请求结果:" + message);
				JSONTokener jsontokener = new JSONTokener(message);
				try {
					// Unlike the ranking listener, parsing and setData run even when the fragment
					// is hidden, so the singleton stores are refreshed regardless. Only the toast
					// and the adapter swap are gated.
					JSONObject jsonobj = new JSONObject(jsontokener);
					switch (type) {
					case MILE_DETAILS: // 单车里程统计
						// A size of 0 toasts no data if still attached. Otherwise the adapter is
						// replaced only if the field list has rows and the fragment is resumed and
						// visible. For example, a reply with 3 cars while paused stores the rows
						// but keeps the old adapter.
						int size = SingleCarMileageDataArray.getInstance()
								.setData(jsonobj, getActivity());
						if (size == 0 && getActivity() != null) {
							Toast.makeText(
									getActivity(),
									getActivity().getString(R.string.no_data),
									Toast.LENGTH_SHORT).show();
						} else if (mSingleCarMileageDataArray.size() > 0 && isResume
								&& isVisible()) {
							if (isResume) {
								mCarMilesAdapter = new SingleCarMilesAdapter(
										mSingleCarMileageDataArray);
								setListAdapter(mCarMilesAdapter);
								mCarMilesAdapter.notifyDataSetChanged();
							}
						}
						break;
					case WARNING_DETAILS: // 单车报警统计
						// Same path as mileage, reusing size. The rows go to
						// SingleCarAlarmDataArray and are shown with SingleCarAlarmAdapter.
						size = SingleCarAlarmDataArray.getInstance().setData(
								jsonobj, getActivity());
						if (size == 0 && getActivity() != null) {
							Toast.makeText(
									getActivity(),
									getActivity().getString(R.string.no_data),
									Toast.LENGTH_SHORT).show();
						} else if (mSingleCarAlarmDataArray.size() > 0 && isResume
								&& isVisible()) {
							if (isResume) {
								mCarAlarmAdapter = new SingleCarAlarmAdapter(
										mSingleCarAlarmDataArray);
								setListAdapter(mCarAlarmAdapter);
								mCarAlarmAdapter.notifyDataSetChanged();
							}
						}
						break;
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

	/**
	 * Created in onCreate over StatisticDataArray's list, and shown until a request reply swaps
	 * the adapter.
	 */
	OilAdapter adapter;
	// 单车

	SingleCarAdapter singleCarAdapter;
	DriverAdapter driverAdapter;

	/*
	 * 司机排名
	 */
	protected class DriverAdapter extends ArrayAdapter<DriverRank> {
		private ArrayList<DriverRank> mDataArray;

		public DriverAdapter(ArrayList<DriverRank> indata) {
			super(getActivity(), 0, indata);
			mDataArray = indata;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated without a parent only when no recycled view is given. Otherwise
			// the recycled view is refilled.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.driver_rank_details, null);
			}
			TextView value = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam_iknow);
			TextView driverName = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_confirm);
			TextView description = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_alert_iknown);
			driverName.setText(mDataArray.get(position).getDriverName());
			TextView unit = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam);
			// Row contents depend on the fragment's mMessageType, not on the row. ECO and SAF put
			// the score in the unit view and the level with its description in description. Any
			// other type writes "XXX" to unit and value.
			switch (mMessageType) {
			case ECO_DRIVE_DETAILS:
				unit.setText(""); // 清空单位
				value.setText("");
				DriverRank data = mDataArray.get(position);
				driverName.setText(data.getDriverName());
				unit.setText(data.getDriveScore() + "");
				// The description is the level followed by its text. For example, level 2 shows
				// "2" then the result of getDescription(2, "ECO", ...).
				description
						.setText(data.getDriveLevel()
								+ DriverRank.getDescription(data.getDriveLevel(),
										"ECO", getActivity()));
				break;
			case SAF_DRIVE_DETAILS:
				unit.setText(""); // 清空单位
				value.setText("");
				DriverRank data_safe = mDataArray.get(position);
				unit.setText(data_safe.getDriveScore() + "");
				driverName.setText(data_safe.getDriverName());
				description.setText(data_safe.getDriveLevel()
						+ DriverRank.getDescription(data_safe.getDriveLevel(), "SAF",
								getActivity()));
				break;
			default:
				unit.setText("XXX");
				value.setText("XXX");
			}
			return convertView;
		}
	}

	/*
	 * 驾驶详情排名
	 */
	protected class DriveDetailAdapter extends ArrayAdapter<DriveData> {
		private ArrayList<DriveData> mDataArray;

		public DriveDetailAdapter(ArrayList<DriveData> data) {
			super(getActivity(), 0, data);
			mDataArray = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.driver_rank_details, null);
			}
			TextView value = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam_iknow);
			TextView driverName = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_confirm);
			TextView description = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_alert_iknown);
			TextView unit = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam);
			// Each row shows the driver name, the score in value with the fen string as its unit,
			// and the detail text. mMessageType is not read, so eco and safe rows are laid out
			// alike.
			driverName.setText(mDataArray.get(position).getDriveName());
			unit.setText(getString(R.string.fen));
			value.setText(mDataArray.get(position).getDriveScore() + "");
			description.setText(mDataArray.get(position).getDriveDetail());
			return convertView;
		}
	}

	/*
	 * 单车--当前保存的数据
	 */
	protected class SingleCarAdapter extends ArrayAdapter<SingleCarData> {
		private ArrayList<SingleCarData> mDataArray;

		public SingleCarAdapter(ArrayList<SingleCarData> indata) {
			super(getActivity(), 0, indata);
			mDataArray = indata;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.list_money_spend_fees, null);
			}
			TextView value = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam_iknow);
			TextView carId = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_confirm);
			// Appending "" turns the vehicle number and the value into strings whatever their
			// types.
			carId.setText(mDataArray.get(position).getVehicleNo() + "");
			TextView unit = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam);
			unit.setText(R.string.count);
			value.setText(mDataArray.get(position).getValue() + "");
			return convertView;
		}
	}

	/*
	 * 报警统计
	 */
	protected class SingleCarAlarmAdapter extends ArrayAdapter<SingleCarAlarmData> {
		private ArrayList<SingleCarAlarmData> mDataArray;

		public SingleCarAlarmAdapter(ArrayList<SingleCarAlarmData> datas) {
			super(getActivity(), 0, datas);
			mDataArray = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.layout_single_car_miles, null);
			}
			TextView carNumer = (TextView) convertView
					.findViewById(R.id.carnumer_value);
			TextView carMiles = (TextView) convertView
					.findViewById(R.id.carmiles_value);
			TextView carMilesUnit = (TextView) convertView
					.findViewById(R.id.carmiles_unit);
			// Reuses the single-car mileage layout, putting the alarm count in its miles view with
			// the count unit.
			carMilesUnit.setText(getActivity().getString(
					R.string.count)); // 单位
			carNumer.setText(mDataArray.get(position).getVehicleNo()); // 车牌
			// The (int) cast drops any fractional part, so a value of 4.7 would show as 4.
			carMiles.setText((int) mDataArray.get(position).getAlarmTimes()
					+ ""); // 报警次数
			return convertView;
		}
	}

	/*
	 * 单车里程统计Adapter
	 */
	protected class SingleCarMilesAdapter extends
			ArrayAdapter<SingleCarMileageData> {
		private ArrayList<SingleCarMileageData> mDataArray;

		public SingleCarMilesAdapter(ArrayList<SingleCarMileageData> datas) {
			super(getActivity(), 0, datas);
			mDataArray = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.layout_single_car_miles, null);
			}
			TextView carNumer = (TextView) convertView
					.findViewById(R.id.carnumer_value);
			TextView carMiles = (TextView) convertView
					.findViewById(R.id.carmiles_value);
			TextView carMilesUnit = (TextView) convertView
					.findViewById(R.id.carmiles_unit);
			// Mileage rows always use the kilometre unit. The mileage is appended to "" to make it
			// text.
			carMilesUnit.setText(getActivity().getString(
					R.string.kilo_metres)); // 单位
			carNumer.setText(mDataArray.get(position).getVehicleNo());
			carMiles.setText(mDataArray.get(position).getMileage() + ""); // 里程
			return convertView;
		}
	}

	/*
	 * Adapter
	 */
	protected class OilAdapter extends ArrayAdapter<StatisticData> {
		private ArrayList<StatisticData> mDataArray;

		public OilAdapter(ArrayList<StatisticData> datas) {
			super(getActivity(), 0, datas);
			mDataArray = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.list_money_spend_fees, null);
			}
			TextView value = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam_iknow);
			TextView carId = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_confirm);
			// Each row's label is the car id from the statistics entry, whatever the type.
			carId.setText(mDataArray.get(position).getCarId());
			TextView unit = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam);
			// The column is chosen from mMessageType. For example, TIME_SPEND_DETAILS shows
			// getDrivingTime with the hour unit. ECO, SAF and unknown types, such as the default
			// 100, fall to "XXX".
			switch (mMessageType) {
			case MILE_DETAILS:

				unit.setText(R.string.kilo_metres);
				value.setText(mDataArray.get(position).getDriveDistance() + "");
				break;
			case TIME_SPEND_DETAILS:
				unit.setText(R.string.hour);
				value.setText(mDataArray.get(position).getDrivingTime() + "");
				break;
			case OIL_SPNED_DETAILS:
				unit.setText(R.string.liter);
				value.setText(mDataArray.get(position).getOilPerMonth() + "");
				break;
			case WARNING_DETAILS:
				unit.setText(R.string.count);
				value.setText(mDataArray.get(position).getWaringCount() + "");
				break;
			case BREAK_DETAILS:
				unit.setText(R.string.count);
				value.setText(mDataArray.get(position).getBreakDownCount() + "");
				break;
			case CONST_EXPENSE:
				unit.setText(R.string.currency);
				value.setText(mDataArray.get(position).getSpendFee() + "");
				break;
			default:
				unit.setText("XXX");
				value.setText("XXX");
				break;
			}
			return convertView;
		}
	}

}
